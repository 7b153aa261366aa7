package com.raldazo.novel.ui.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Start;
import com.raldazo.novel.NovelStart;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The vote for the next limited-free novel (opened through the screen's own start Intent; nothing in the tree links to it). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LimitFreeVoteTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The candidate list of vote 1's screen, once it shows the candidates. */
    private static RecyclerView candidates(Start start, NovelMainActivity novel) {
        LimitExemptionVoteActivity.startActivity(novel, 1);
        LimitExemptionVoteActivity vote = start.next(LimitExemptionVoteActivity.class);
        RecyclerView list = vote.findViewById(R.id.can_content_view);
        start.waitFor(() -> list.getAdapter().getItemCount() == 3 ? true : null, "the candidates");
        return list;
    }

    /** The text of this view of the list's first candidate as shown ("" before it shows). */
    private static String text(RecyclerView list, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static View view(RecyclerView list, int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * A vote counts once: the candidate's count goes up and it shows as voted; voting for it again
     * opens the novel instead of casting another vote, and the server keeps the one vote.
     */
    @Test
    public void votesOncePerNovel() {
        Start start = new Start();
        NovelMainActivity novel = NovelStart.enter(start);
        RecyclerView row = candidates(start, novel);
        start.waitFor(() -> text(row, R.id.tv_novel_name).equals("雾城来信"), "the first candidate");
        assertEquals(novel.getString(R.string.novel_vote_count, 0), text(row, R.id.tv_vote_count));

        start.tap(view(row, R.id.ll_vote));
        start.waitFor(() -> text(row, R.id.tv_vote_count).equals(novel.getString(R.string.novel_vote_count, 1)), "the vote counted");
        assertEquals(novel.getString(R.string.novel_voted), text(row, R.id.tv_vote));

        start.tap(view(row, R.id.ll_vote));
        NovelDetailActivity detail = start.next(NovelDetailActivity.class);
        start.waitFor(() -> Start.find(detail.getWindow().getDecorView(), "雾城来信"), "the novel's detail");
        detail.finish();

        RecyclerView again = candidates(start, novel);
        start.waitFor(() -> text(again, R.id.tv_novel_name).equals("雾城来信"), "the first candidate");
        assertEquals(novel.getString(R.string.novel_vote_count, 1), text(again, R.id.tv_vote_count));
        assertEquals(novel.getString(R.string.novel_voted), text(again, R.id.tv_vote));
        start.close();
    }
}
