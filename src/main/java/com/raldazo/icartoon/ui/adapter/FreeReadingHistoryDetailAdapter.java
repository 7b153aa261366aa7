/*
 * A hand-written RecyclerView adapter whose list is up to two head rows followed by one row per
 * person. headCount decides the split: with no book there are no head rows, and with a book there
 * is the book row plus a share row when sharing is shown. getItemCount, getItemViewType and
 * onBindViewHolder all rely on that split. This is why setBookData and setList each signal a full
 * data change. Share buttons are wired once, when their holder is created; book and person rows
 * get their listeners at bind time.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.FreeReadingHistoryBean;
import com.raldazo.icartoon.model.FreeReadingHistoryGetPersonBean;
import com.raldazo.icartoon.ui.freereading.FreeReadingHistoryDetailActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of one free-read chapter: the chapter row (cover, comic, chapter, when and how it was
 * got, the reward), for a share not yet read the share buttons (their clicks go to the given
 * listener), then the people who took the shared chapter.
 */
public class FreeReadingHistoryDetailAdapter extends RecyclerView.Adapter<CanRViewHolder> {
    /**
     * View type codes; they only need to be distinct.
     */
    private static final int TYPE_BOOK = 0, TYPE_SHARE = 1, TYPE_PERSON = 2;
    /**
     * All five share buttons get the same listener, which receives the clicked view and can tell
     * the buttons apart by its id.
     */
    private static final int[] SHARE_IDS = {R.id.ll_share_qq, R.id.ll_share_qqzone, R.id.ll_share_wechat, R.id.ll_share_circle, R.id.ll_share_weibo};
    private final Activity mActivity;
    private final boolean mShowShare;
    private final View.OnClickListener mShareListener;
    private FreeReadingHistoryBean mBook;
    private List<FreeReadingHistoryGetPersonBean> mList = new ArrayList<>();

    public FreeReadingHistoryDetailAdapter(Activity activity, int actionType, int isRead, View.OnClickListener shareListener) {
        mActivity = activity;
        // Fixed at construction: shares show only when the action type is not the ad type and the
        // chapter is unread (isRead 0).
        mShowShare = actionType != FreeReadingHistoryDetailActivity.ACTION_TYPE_AD && isRead == 0;
        mShareListener = shareListener;
    }

    public void setBookData(FreeReadingHistoryBean book) {
        mBook = book;
        notifyDataSetChanged();
    }

    public void setList(List<FreeReadingHistoryGetPersonBean> list) {
        // A null list becomes empty, so counting and binding never meet null.
        mList = list == null ? new ArrayList<FreeReadingHistoryGetPersonBean>() : list;
        notifyDataSetChanged();
    }

    private int headCount() {
        // For example, a book with sharing shown gives 2, so three people make getItemCount 5:
        // position 0 is the book, 1 the share row, and 2 to 4 the people.
        return mBook == null ? 0 : mShowShare ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return headCount() + mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past headCount are people; below it, 0 is the book and 1 the share row.
        // With no book, headCount is 0 and every position is a person.
        return position >= headCount() ? TYPE_PERSON : position == 0 ? TYPE_BOOK : TYPE_SHARE;
    }

    @Override
    public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BOOK ? R.layout.item_free_reading_history_detail_header
                : viewType == TYPE_SHARE ? R.layout.item_free_reading_history_detail_share : R.layout.item_free_reading_history_detail_person;
        // The view type is stored on the holder, and onBindViewHolder reads it back to choose what
        // to bind.
        CanRViewHolder holder = new CanRViewHolder(parent, LayoutInflater.from(mActivity).inflate(layout, parent, false)).setViewType(viewType);
        if (viewType == TYPE_SHARE) {
            // Wired here rather than at bind time, because the share row carries no data and its
            // listener never changes after construction.
            for (int id : SHARE_IDS) holder.getCanHolderHelper().getView(id).setOnClickListener(mShareListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CanRViewHolder holder, int position) {
        CanHolderHelper helper = holder.getCanHolderHelper();
        // A book row exists only while mBook is non-null, so the reads below find it set. The
        // share row falls through both branches and binds nothing.
        if (holder.getViewType() == TYPE_BOOK) {
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_book_cover), Utils.replaceFrontUrl_3_4(mBook.getComic_id()));
            helper.setText(R.id.tv_book_name, mBook.getComic_name());
            helper.setText(R.id.tv_book_chapter, mBook.getChapter_name());
            helper.setText(R.id.tv_date, DateHelper.getInstance().getTimeString9(mBook.getCreate_time()));
            helper.setText(R.id.tv_get_source, mBook.getAction_name());
            helper.setText(R.id.tv_desc, mBook.getReward_desc());
            helper.setImageResource(R.id.iv_get_status, mBook.getIsread() == 0 ? R.mipmap.icon_free_no : R.mipmap.icon_free_yes);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    Utils.toRead(mBook.getComic_id(), mBook.getChapter_id(), mActivity);
                }
            });
        } else if (holder.getViewType() == TYPE_PERSON) {
            // Subtracting headCount maps the list position to a person index. For example,
            // position 2 with two head rows is person 0.
            final FreeReadingHistoryGetPersonBean person = mList.get(position - headCount());
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_header), Utils.replaceHeaderUrl(person.uid), 0, 0, true);
            helper.setText(R.id.tv_user_name, person.uname);
            helper.setText(R.id.tv_time, DateHelper.getInstance().getTimeString9(person.create_time));
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomeUpActivity.startActivity(mActivity, person.uid);
                }
            });
        }
    }
}
