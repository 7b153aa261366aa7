package com.raldazo.icartoon.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.adapter.UserTaskNewAdapter;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.MySignActivity;
import com.raldazo.icartoon.ui.mine.UserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.UserAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.mine.WalletCoinDetailActivity;
import com.raldazo.icartoon.view.dialog.UserTaskAwardReceiveDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The task centre: the server's tasks by category; a finished task's reward claimed once, an unfinished one's button leads to its page. */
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

    private Screens reader;

    @After
    public void close() {
        reader.start.close();
    }

    /** Mine › tasks shows the categories of the server's tasks, each page its tasks with what they ask. */
    @Test
    public void listsTheServersTasks() {
        reader = Screens.started();
        reader.tapMine(R.id.rl_task);
        UserTaskNewActivity tasks = reader.start.next(UserTaskNewActivity.class);
        reader.start.waitFor(() -> Screens.shows(tasks, "新手任务"), "the task categories");
        ViewPager pages = tasks.findViewById(R.id.can_scroll_view);
        pages.setCurrentItem(0);
        reader.start.waitFor(() -> Screens.shows(tasks, "每日签到") && Screens.shows(tasks, "签到1次"), "the daily tasks");
        pages.setCurrentItem(1);
        reader.start.waitFor(() -> Screens.shows(tasks, "修改昵称") && Screens.shows(tasks, "修改1次昵称"), "the newcomer tasks");
    }

    /** The row of the task lists that shows this task (the list scrolled to it), or null. */
    private static View findRow(View root, String name) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof UserTaskNewAdapter && root.getGlobalVisibleRect(new Rect())) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                View text = Start.find(list, name);
                if (text != null) {
                    while (text.getParent() != list) text = (View) text.getParent();
                    return text;
                }
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findRow(((ViewGroup) root).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    private View row(Activity tasks, String name) {
        return reader.start.waitFor(() -> findRow(tasks.getWindow().getDecorView(), name), "the task " + name);
    }

    /**
     * Waits for the task's button to offer its reward, then taps it after a user's pause: the list shown, the
     * app still merges the server's progress into its task rows, and a claim made within that merge is undone by it.
     */
    private void claim(UserTaskNewActivity tasks, String name) {
        String get = "领取";
        Supplier<TextView> offered = () -> {
            TextView b = row(tasks, name).findViewById(R.id.tv_status);
            return b.isShown() && get.contentEquals(b.getText()) ? b : null;
        };
        reader.start.waitFor(offered, "the reward of " + name + " offered");
        reader.start.run(2000);
        reader.start.tap(reader.start.waitFor(offered, "the reward of " + name + " offered"));
    }

    /** Opens the task centre and goes from the unfinished sign-in task to its page, where the day's sign-in is made. */
    private UserTaskNewActivity signInFromTheTaskCentre() {
        reader.tapMine(R.id.rl_task);
        UserTaskNewActivity tasks = reader.start.next(UserTaskNewActivity.class);
        Screens.tapText(reader.start, tasks, "日常任务");
        assertEquals("未完成", ((TextView) row(tasks, "每日签到").findViewById(R.id.tv_status)).getText().toString());
        reader.start.tap(row(tasks, "每日签到").findViewById(R.id.tv_status));
        MySignActivity sign = reader.start.next(MySignActivity.class);
        reader.start.waitFor(() -> sign.findViewById(R.id.tv_confirm) != null, "the sign-in reward");
        reader.start.click(sign, R.id.tv_confirm);
        reader.start.back(sign);
        return tasks;
    }

    /**
     * The sign-in task unfinished, its button leads to the sign-in page, where only the sign-in's own 10 are paid; signed in, the
     * reward is claimed: the server's coins go up by it and the task shows as done, no longer offering it.
     */
    @Test
    public void claimsAFinishedTasksRewardOnce() {
        reader = Screens.signedIn("reader@comics.example", "reader123");
        int coins = Screens.serverUser().coins;
        UserTaskNewActivity tasks = signInFromTheTaskCentre();
        assertEquals(coins + 10, Screens.serverUser().coins);
        // Its award, tapped, reads as coins with the user's balance of them, as the Mine tab names them.
        reader.start.tap(((RecyclerView) row(tasks, "每日签到").findViewById(R.id.recycler)).getChildAt(0));
        View desc = reader.start.waitFor(() -> Screens.inAnyWindow("金币/10"), "the award's description").getRootView();
        assertEquals(Arrays.asList("10", "金币/10", "当前" + (coins + 10), "签到1次", "确定"), Screens.panelTexts(Start.find(desc, "确定")));
        Screens.tapText(reader.start, desc, "确定");

        claim(tasks, "每日签到");
        reader.start.waitFor(() -> Screens.serverUser().coins == coins + 20, "the reward on the server");
        // The reward pop-up shows the amount and its name on its panel.
        Dialog award = reader.start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserTaskAwardReceiveDialog ? ShadowDialog.getLatestDialog() : null, "the reward pop-up");
        Screens.shows(reader.start, award.getWindow().getDecorView(), "金币");
        assertEquals(Arrays.asList("10", "金币"), Screens.panelTexts(award.findViewById(R.id.recycler)));
        reader.start.waitFor(() -> row(tasks, "每日签到").findViewById(R.id.iv_done).isShown(), "the task shown as claimed");
        assertNotNull(((ImageView) row(tasks, "每日签到").findViewById(R.id.iv_done)).getDrawable());
        assertEquals(View.GONE, row(tasks, "每日签到").findViewById(R.id.tv_status).getVisibility());
        assertEquals(coins + 20, Screens.serverUser().coins);
    }

    /** A claim whose reply lists no awards still opens the reward pop-up, empty. */
    @Test
    public void aClaimWithNoAwardsListedOpensThePopUp() {
        reader = Screens.started();
        assertTrue(new UserTaskAwardReceiveDialog.Builder(reader.main).setList(new ArrayList<>()).show().isShowing());
    }

    /**
     * The newcomer tasks follow what the user did: an account with a phone (bound on the server, not
     * on this device) and a new nickname claims both rewards, each listed in Mine's coin records.
     */
    @Test
    public void newcomerTasksFollowTheUsersActions() {
        reader = Screens.signedIn("13800000000", "book123");
        int coins = Screens.serverUser().coins;
        reader.tapMine(R.id.iv_head_login);
        UserHomeUpActivity home = reader.start.next(UserHomeUpActivity.class);
        reader.start.tap(((MyToolBar) home.findViewById(R.id.tool_bar)).iv_right2);
        UserAccountUpActivity account = reader.start.next(UserAccountUpActivity.class);
        reader.start.click(account, R.id.ll_nickname);
        UserAccountEdtActivity edit = reader.start.next(UserAccountEdtActivity.class);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("新名字");
        reader.start.tap(((MyToolBar) edit.findViewById(R.id.tool_bar)).tv_right);
        reader.start.waitFor(edit::isFinishing, "the saved name");
        reader.start.leave(account);
        reader.start.leave(home);

        reader.tapMine(R.id.rl_task);
        UserTaskNewActivity tasks = reader.start.next(UserTaskNewActivity.class);
        reader.start.waitFor(() -> Screens.shows(tasks, "新手任务"), "the task categories");
        Screens.tapText(reader.start, tasks, "新手任务");
        claim(tasks, "修改昵称");
        reader.start.waitFor(() -> Screens.serverUser().coins == coins + 20, "the reward of the nickname task");
        claim(tasks, "绑定手机");
        reader.start.waitFor(() -> Screens.serverUser().coins == coins + 70, "the reward of the phone task");
        // Mine's coin records list each reward under its task's name.
        reader.start.leave(tasks);
        reader.tapMine(R.id.ll_icon_num);
        Screens.shows(reader.start, reader.start.next(WalletCoinDetailActivity.class), "修改昵称", "绑定手机");
    }

    /** A guest who has finished a task is sent to log in when claiming it; nothing is paid. */
    @Test
    public void aGuestLogsInToClaim() {
        reader = Screens.started();
        UserTaskNewActivity tasks = signInFromTheTaskCentre();
        int coins = Screens.serverUser().coins;
        claim(tasks, "每日签到");
        reader.start.next(LoginAccountUpActivity.class);
        assertEquals(coins, Screens.serverUser().coins);
    }
}
