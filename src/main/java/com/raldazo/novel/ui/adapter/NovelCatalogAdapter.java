/*
 * Flattens a list of volume titles and a parallel list of chapter lists into one row list, and
 * keeps beside it the owning title of each row. setData fills or replaces both lists together, so
 * they always share length and index. The reading chapter id only affects colouring, and
 * setReadingChapterId stores it without refreshing the list.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelSeasonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's catalogue: each volume's title row followed by its chapters. The chapter being read
 * is bright; a priced chapter not bought shows a lock. A tap on a chapter goes to the listener.
 */
public class NovelCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCatalogItemClickListener {
        void onItemClick(NovelSeasonBean.CatalogBean mCatalogBean);
    }

    /**
     * The view type follows the row object's class, so a String row always binds as a title and
     * any other row as a chapter.
     */
    private static final int TYPE_SEASON = 0, TYPE_CHAPTER = 1;

    private final Activity activity;
    /** Rows in order: a String for a volume title, a CatalogBean for a chapter. */
    private final List<Object> rows = new ArrayList<>();
    /** The volume title each row belongs to. */
    private final List<String> rowSeason = new ArrayList<>();
    /**
     * Compared with each chapter's id at bind time; 0 until set.
     */
    private long readingChapterId;
    private OnCatalogItemClickListener listener;

    public NovelCatalogAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<String> seasonList, List<List<NovelSeasonBean.CatalogBean>> chapterList) {
        rows.clear();
        rowSeason.clear();
        // A null seasonList gives an empty catalogue; chapter lists are matched to titles by
        // index.
        for (int i = 0; seasonList != null && i < seasonList.size(); i++) {
            String season = seasonList.get(i);
            rows.add(season);
            rowSeason.add(season);
            // A title with no matching or a null chapter list gets only its title row, e.g. 3
            // titles and 2 chapter lists leave the third volume empty.
            List<NovelSeasonBean.CatalogBean> chapters = chapterList != null && i < chapterList.size() ? chapterList.get(i) : null;
            if (chapters != null) {
                for (NovelSeasonBean.CatalogBean chapter : chapters) {
                    rows.add(chapter);
                    rowSeason.add(season);
                }
            }
        }
        // Whole-list refresh, since any index may have moved.
        notifyDataSetChanged();
    }

    /** The volume title of the row at the position, or null outside the list. */
    public Object getItemString(int position) {
        // For a title row this is the title itself, and for a chapter row the title of its volume,
        // e.g. rows [V1, c1, c2, V2] give V1, V1, V1, V2.
        return position >= 0 && position < rowSeason.size() ? rowSeason.get(position) : null;
    }

    public long getReadingChapterId() {
        return readingChapterId;
    }

    public void setReadingChapterId(long readingChapterId) {
        this.readingChapterId = readingChapterId;
    }

    public void setOnCatalogItemClickListener(OnCatalogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_SEASON : TYPE_CHAPTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(viewType == TYPE_SEASON ? R.layout.item_read_chapter_group : R.layout.item_read_chapter_child, parent, false);
        if (viewType == TYPE_SEASON) {
            // Hidden at creation and not at bind, since holders of this type only ever show
            // titles.
            view.findViewById(R.id.iv_order).setVisibility(View.GONE);
        }
        // An anonymous subclass is needed because ViewHolder is abstract; the child views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView.findViewById(R.id.tv_group)).setText((String) row);
            return;
        }
        final NovelSeasonBean.CatalogBean chapter = (NovelSeasonBean.CatalogBean) row;
        TextView name = holder.itemView.findViewById(R.id.tv_chapter_name);
        name.setText(chapter.novel_chapter_name);
        // Both colours are set explicitly so a recycled row does not keep the highlight.
        name.setTextColor(activity.getResources().getColor(chapter.novel_chapter_id == readingChapterId ? R.color.novelColorBright : R.color.themeBlack9));
        ImageView lock = holder.itemView.findViewById(R.id.iv_lock);
        // Locked means a positive price and not bought; a free or bought chapter shows no lock.
        boolean locked = chapter.novel_chapter_price > 0 && chapter.novel_is_buy == 0;
        lock.setVisibility(locked ? View.VISIBLE : View.GONE);
        lock.setImageResource(R.mipmap.icon_detail_lock1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (listener != null) {
                    // The listener receives the chapter bean; the adapter changes no state of its
                    // own on a tap.
                    listener.onItemClick(chapter);
                }
            }
        });
    }
}
