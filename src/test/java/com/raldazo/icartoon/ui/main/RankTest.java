package com.raldazo.icartoon.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailDBHelper;
import com.raldazo.icartoon.ui.detail.DetailTest;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.view.pickerview.LoopView;
import com.raldazo.icartoon.view.pickerview.RankPLPickerBottomSheetDialog;
import com.raldazo.icartoon.view.pickerview.RankTimePickerBSDialog;
import com.raldazo.novel.NovelStart;
import com.raldazo.server.StandInServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Ranks: the rank boards of the home tab and the full ranking with its filters. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RankTest {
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

    private MainActivity rankTab(MainActivity main) {
        Screens.tapText(start, main, "排行");
        Screens.pageShows(start, main, RankIndexFragment.class, "总榜");
        return main;
    }

    /** The rank tab shows the boards, each led by its most popular comic. */
    @Test
    public void rankTabShowsTheBoards() {
        MainActivity main = rankTab(Screens.main(start));
        Screens.pageShows(start, main, RankIndexFragment.class, "总榜", "同桌的秘密", "星海旅人");
    }

    /** A comic on a board, tapped by its name, opens its page. */
    @Test
    public void aComicOnABoardOpensItsPage() {
        MainActivity main = rankTab(Screens.main(start));
        Screens.tapText(start, main, "同桌的秘密");
        DetailActivity detail = start.next(DetailActivity.class);
        assertEquals("同桌的秘密", start.waitFor(detail::getComicBean, "the comic from the server").comic_name);
    }

    /** Without the server a later start shows the boards kept from the last visit. */
    @Test
    public void boardsAreKeptForOfflineUse() throws IOException {
        rankTab(start.main("rank-test"));
        start.close();
        StandInServer.stop();
        try {
            start.launch();
            MainActivity main = rankTab(start.next(MainActivity.class));
            Screens.pageShows(start, main, RankIndexFragment.class, "总榜", "同桌的秘密");
        } finally {
            StandInServer.start();
        }
    }

    /** The rank tab left without its boards (no server) keeps nothing running once the app is closed. */
    @Test
    public void anUnloadedRankTabStopsWithTheApp() throws IOException {
        MainActivity main = Screens.main(start);
        StandInServer.stop();
        try {
            Screens.tapText(start, main, "排行");
            start.close();
            start.run(2500);
            assertFalse(RHomeReportHelper.getInstance().getHandler().hasMessages(0));
        } finally {
            StandInServer.start();
        }
    }

    /**
     * A board opens this week's heat ranking of its comics (empty while nobody read); picking the score
     * ranking lists the board's comics by score (女生榜: the girls' comics), and a category keeps only its comics.
     */
    @Test
    public void boardOpensTheRankingAndItsRankTypeChanges() {
        MainActivity main = rankTab(Screens.main(start));
        start.tap(NovelStart.scrollTo(start, main.getWindow().getDecorView(), "总榜", "女生榜"));
        RankNewActivity rank = start.next(RankNewActivity.class);
        Screens.shows(start, rank, "本站•人气榜", "暂无数据", "女生");
        start.click(rank, R.id.tv_product_rank_latitude_type);
        Dialog picker = start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RankPLPickerBottomSheetDialog
                ? ShadowDialog.getLatestDialog() : null, "the rank type picker");
        LoopView rankTypes = wheels(picker.getWindow().getDecorView(), 1);
        drag(rankTypes, 2);
        Screens.tapText(start, picker.getWindow().getDecorView(), rank.getString(R.string.opr_confirm));
        Screens.shows(start, rank, "本站•评分榜", "当周评分榜", "1", "同桌的秘密", "9");
        assertFalse(Screens.texts(rank.findViewById(R.id.can_scroll_view)).contains("星海旅人"));
        Screens.tapText(start, rank.findViewById(R.id.sort_type_list), "恋爱");
        Screens.shows(start, rank, "恋爱", "1", "同桌的秘密", "9");
        assertFalse(Screens.texts(rank.findViewById(R.id.can_scroll_view)).contains("星海旅人"));
    }

    /** The time picker's 确定 (a word on the sheet) ranks by the time type chosen on its first wheel. */
    @Test
    public void timePickerConfirmsTheChosenTimeType() {
        MainActivity main = rankTab(Screens.main(start));
        Screens.tapText(start, main, "总榜");
        RankNewActivity rank = start.next(RankNewActivity.class);
        Screens.shows(start, rank, "本站•人气榜");
        start.click(rank, R.id.tv_time_rank_latitude_type);
        Dialog picker = start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RankTimePickerBSDialog
                ? ShadowDialog.getLatestDialog() : null, "the time picker");
        drag(wheels(picker.getWindow().getDecorView(), 0), 2); // 周榜 to 总榜
        Screens.tapText(start, picker.getWindow().getDecorView(), rank.getString(R.string.opr_confirm));
        TextView time = rank.findViewById(R.id.tv_time_rank_latitude_type);
        start.waitFor(() -> "总榜".contentEquals(time.getText()), "the total ranking's label");
        assertFalse(picker.isShowing());
    }

    /** The time picker's week wheel lists the year's weeks; the first one chosen ranks that week. */
    @Test
    public void timePickerChoosesAnotherWeek() {
        MainActivity main = rankTab(Screens.main(start));
        Screens.tapText(start, main, "总榜");
        RankNewActivity rank = start.next(RankNewActivity.class);
        TextView time = rank.findViewById(R.id.tv_time_rank_latitude_type);
        start.waitFor(() -> time.getText().toString().contains("年第"), "this week's label");
        String year = time.getText().toString().split("年")[0];
        start.click(rank, R.id.tv_time_rank_latitude_type);
        Dialog picker = start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RankTimePickerBSDialog
                ? ShadowDialog.getLatestDialog() : null, "the time picker");
        drag(picker.findViewById(R.id.picker_three_level), -60); // back to the year's first week
        Screens.tapText(start, picker.getWindow().getDecorView(), rank.getString(R.string.opr_confirm));
        start.waitFor(() -> (year + "年第1周").contentEquals(time.getText()), "the first week's label");
    }

    /** A chapter read this week puts its comic on this week's heat ranking. */
    @Test
    public void thisWeeksRankingCountsThisWeeksReads() {
        MainActivity main = Screens.main(start);
        DetailActivity detail = DetailTest.open(start, main, "104");
        start.click(detail, R.id.tv_read);
        ReadActivity reader = start.next(ReadActivity.class);
        start.waitFor(() -> "10401".equals(new DetailDBHelper().getLastRead("104")), "the reading history");
        start.leave(reader);
        start.leave(detail);

        rankTab(main);
        Screens.tapText(start, main, "总榜");
        RankNewActivity rank = start.next(RankNewActivity.class);
        Screens.shows(start, rank, "本站•人气榜", "1", "猫咪侦探社");
        assertFalse(Screens.texts(rank).contains("暂无数据"));
    }

    /** The n-th wheel (from 0) under the view. */
    private static LoopView wheels(View root, int n) {
        List<LoopView> found = new ArrayList<>();
        collect(root, found);
        return found.get(n);
    }

    private static void collect(View view, List<LoopView> out) {
        if (view instanceof LoopView) out.add((LoopView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Drags the wheel up by this many rows with a finger, slowly enough that it does not fling. */
    private void drag(LoopView wheel, int rows) {
        float row = 16 * wheel.getResources().getDisplayMetrics().scaledDensity * 2.4f, x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - rows * row, 0));
        start.idle();
    }
}
