/*
 * setUserGrade builds a run of six consecutive levels, starting two below the user's grade but
 * never below 1, and hands them to the list. setView colours a level and its line segment as
 * reached when it is at or below the stored grade, and shows the status icon only on the user's
 * own level.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The level line of the grade page: the levels around the user's (two below, three above, from
 * LV1), reached levels in the primary colour and the user's own marked.
 */
public class GradeLineAdapter extends CanRVAdapter<Integer> {
    private static final int BEFORE = 2, COUNT = 6;
    private int mUserGrade;

    public GradeLineAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_grade_line);
    }

    public void setUserGrade(int userGrade) {
        mUserGrade = userGrade;
        List<Integer> levels = new ArrayList<>();
        // Examples: grade 5 gives 3 to 8; grade 1 and grade 2 both give 1 to 6, because the start
        // is clamped to 1 and the loop still stops at six entries.
        for (int level = Math.max(1, userGrade - BEFORE); levels.size() < COUNT; level++) levels.add(level);
        setList(levels);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, Integer level) {
        // The user's own level counts as reached, so it takes the primary colour too.
        boolean reached = level <= mUserGrade;
        int color = App.getInstance().getResources().getColor(reached ? R.color.colorPrimary : R.color.themeBlack9);
        helper.setText(R.id.tv_level, mContext.getString(R.string.user_level_value, level));
        helper.setTextColor(R.id.tv_level, color);
        helper.setBackgroundColor(R.id.line, color);
        helper.setImageResource(R.id.iv_status, R.mipmap.icon_free_yes);
        // INVISIBLE rather than GONE keeps the icon's space, so every cell keeps the same size.
        helper.setVisibility(R.id.iv_status, level == mUserGrade ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
