/*
 * setView decides whether the user's grade falls inside a card's level range and builds the card
 * text as one line per privilege the range grants. An end_level of -1 marks an open range with no
 * upper bound and selects the "from" title format. setUserGrade stores the grade and redraws every
 * card, so the marked card moves with it.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.GradePrivilegeBean;

/**
 * One card per level range with what that range grants (daily comments, friends, posts, pictures
 * in comments, tickets and coins given, audit officer); the range holding the user's level is
 * marked.
 */
public class GradePrivilegeAdpter extends CanRVAdapter<GradePrivilegeBean> {
    private int mUserGrade;

    public GradePrivilegeAdpter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_grade_privilege);
    }

    public void setUserGrade(int userGrade) {
        mUserGrade = userGrade;
        notifyDataSetChanged();
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, GradePrivilegeBean bean) {
        // Example: a range of 10 to -1 with grade 12 is current, and a range of 1 to 9 with grade
        // 12 is not. Both bounds are inclusive.
        boolean current = mUserGrade >= bean.start_level && (bean.end_level == -1 || mUserGrade <= bean.end_level);
        helper.setText(R.id.tv_level, bean.end_level == -1 ? mContext.getString(R.string.grade_level_from, bean.start_level)
                : mContext.getString(R.string.grade_level_range, bean.start_level, bean.end_level));
        // Each privilege is appended as its own line ending in a newline; trim then drops the
        // final newline, and an empty builder yields empty text.
        StringBuilder text = new StringBuilder();
        line(text, bean.limit_comment, R.string.grade_limit_comment);
        line(text, bean.limit_friends, R.string.grade_limit_friends);
        line(text, bean.limit_satellite, R.string.grade_limit_satellite);
        line(text, bean.give_month_ticket, R.string.msg_upgrade_yuepiao);
        line(text, bean.give_recommend_ticket, R.string.msg_upgrade_tuijian);
        line(text, bean.give_coin, R.string.grade_give_coin);
        // These two are flags: only a value of 1 adds the line.
        if (bean.is_comment_picture == 1) text.append(mContext.getString(R.string.grade_comment_picture)).append('\n');
        if (bean.is_apply_audit_officer == 1) text.append(mContext.getString(R.string.grade_audit_officer)).append('\n');
        helper.setText(R.id.tv_content, text.toString().trim());
        helper.setTextColor(R.id.tv_level, App.getInstance().getResources().getColor(current ? R.color.colorPrimary : R.color.themeBlack3));
        // Marks the whole row as selected, so any state-dependent background on it follows the
        // current range.
        helper.getConvertView().setSelected(current);
    }

    /**
     * Appends a formatted line only for counts above zero, so a zero or negative limit leaves no
     * line at all.
     */
    private void line(StringBuilder text, int value, int format) {
        if (value > 0) text.append(mContext.getString(format, String.valueOf(value))).append('\n');
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
