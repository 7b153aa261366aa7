/*
 * Keeps the volume titles, the caller's chapter lists and an index table that maps each position
 * to a volume and either one of its chapters or its header. The pick state lives on the chapter
 * beans themselves, so the lists given to setList are changed in place and can be read back
 * directly or through getSelectedBeanList. Taps end in changed(), which redraws and notifies the
 * listener, while selectType only redraws.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelSeasonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter picker of the batch download: each volume's row (tap picks or drops all its chapters)
 * followed by its chapters (tap picks or drops one). Chapters already downloaded cannot be picked
 * and say so; the others show "免费" or their price unless bought. The pick is kept in each
 * chapter's novel_is_selected; every change of it is reported to the select listener.
 */
public class NovelDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSelectListener {
        void onSelect();
    }

    /** Filters of selectType (0 picks none). */
    private static final int ALL = 1, FREE = 2, PAID = 3;

    private final RecyclerView recyclerView;
    private final List<String> seasons = new ArrayList<>();
    private final List<List<NovelSeasonBean.CatalogBean>> chapters = new ArrayList<>();
    /** Per row: the volume index, and the chapter index in it (-1 for the volume's own row). */
    private final List<int[]> rows = new ArrayList<>();
    private long readingChapterId;
    private OnSelectListener onSelectListener;

    public NovelDownloadAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setReadingChapterId(long readingChapterId) {
        this.readingChapterId = readingChapterId;
    }

    public void setList(List<String> seasonList, List<List<NovelSeasonBean.CatalogBean>> chapterList) {
        seasons.clear();
        chapters.clear();
        rows.clear();
        for (int s = 0; seasonList != null && s < seasonList.size(); s++) {
            // A missing or null chapter list becomes an empty list, so every volume still gets a
            // header row and later loops need no null checks.
            List<NovelSeasonBean.CatalogBean> list = chapterList != null && s < chapterList.size() && chapterList.get(s) != null
                    ? chapterList.get(s) : new ArrayList<NovelSeasonBean.CatalogBean>();
            seasons.add(seasonList.get(s));
            chapters.add(list);
            // The header row comes first, then one row per chapter: volumes of 2 and 1 chapters
            // give {0,-1}, {0,0}, {0,1}, {1,-1}, {1,0}.
            rows.add(new int[]{s, -1});
            for (int c = 0; c < list.size(); c++) {
                rows.add(new int[]{s, c});
            }
        }
        notifyDataSetChanged();
    }

    private static boolean pickable(NovelSeasonBean.CatalogBean bean) {
        // Only novel_is_down 1 counts as downloaded; any other value can be picked.
        return bean.novel_is_down != 1;
    }

    private static boolean free(NovelSeasonBean.CatalogBean bean) {
        // Counts as free when the price is zero or less or the chapter is bought, so FREE also
        // picks bought priced chapters and PAID skips them.
        return bean.novel_chapter_price <= 0 || bean.novel_is_buy == 1;
    }

    /** Picks the chapters of a filter (0 none, 1 all, 2 all free, 3 all paid) among those not downloaded. */
    public void selectType(int type) {
        for (List<NovelSeasonBean.CatalogBean> list : chapters) {
            for (NovelSeasonBean.CatalogBean bean : list) {
                // && binds tighter than ||, so each filter clause is tested on its own; downloaded
                // chapters are always cleared, and any type outside 1 to 3, 0 included, clears
                // every chapter.
                boolean pick = pickable(bean) && (type == ALL || type == FREE && free(bean) || type == PAID && !free(bean));
                bean.novel_is_selected = pick ? 1 : 0;
            }
        }
        // Unlike changed(), this does not call the select listener.
        notifyDataSetChanged();
    }

    /** The picked chapters in catalogue order. */
    public List<NovelSeasonBean.CatalogBean> getSelectedBeanList() {
        List<NovelSeasonBean.CatalogBean> selected = new ArrayList<>();
        for (List<NovelSeasonBean.CatalogBean> list : chapters) {
            for (NovelSeasonBean.CatalogBean bean : list) {
                // The pickable check skips a downloaded chapter even if its flag is still set.
                if (bean.novel_is_selected == 1 && pickable(bean)) {
                    selected.add(bean);
                }
            }
        }
        return selected;
    }

    private boolean allPicked(List<NovelSeasonBean.CatalogBean> list) {
        // any stays false when a volume has no pickable chapter, so an empty or fully downloaded
        // volume never shows as all picked.
        boolean any = false;
        for (NovelSeasonBean.CatalogBean bean : list) {
            if (pickable(bean)) {
                any = true;
                if (bean.novel_is_selected != 1) {
                    return false;
                }
            }
        }
        return any;
    }

    /**
     * Every tap on a row ends here: the whole list is redrawn, because one chapter change can flip
     * its volume header's mark, and then the listener is told.
     */
    private void changed() {
        notifyDataSetChanged();
        if (onSelectListener != null) {
            onSelectListener.onSelect();
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a volume header and 1 a chapter, following the -1 marker in rows.
        return rows.get(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(viewType == 0 ? R.layout.novel_item_download_group : R.layout.novel_item_download_chapter, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        // Both row kinds need the volume's chapter list: the header to test and toggle it, the
        // chapter row to find its bean.
        final List<NovelSeasonBean.CatalogBean> list = chapters.get(row[0]);
        View view = holder.itemView;
        ImageView select = view.findViewById(R.id.iv_select);
        if (row[1] < 0) {
            ((TextView) view.findViewById(R.id.tv_group)).setText(seasons.get(row[0]));
            // Captured at bind time; it stays current for the click because every change redraws
            // all rows.
            final boolean all = allPicked(list);
            select.setImageResource(all ? R.mipmap.ico_batch_choice : R.mipmap.ico_batch_unselected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (NovelSeasonBean.CatalogBean bean : list) {
                        // When all were picked a tap clears every chapter; otherwise it picks
                        // every pickable chapter and clears the downloaded ones.
                        bean.novel_is_selected = !all && pickable(bean) ? 1 : 0;
                    }
                    changed();
                }
            });
            return;
        }
        final NovelSeasonBean.CatalogBean bean = list.get(row[1]);
        TextView name = view.findViewById(R.id.tv_chapter_name);
        name.setText(bean.novel_chapter_name);
        name.setTextColor(view.getResources().getColor(bean.novel_chapter_id == readingChapterId ? R.color.novelColorBright : R.color.themeBlack3));
        TextView status = view.findViewById(R.id.tv_status);
        // A downloaded chapter shows the downloaded label, hides the check mark (INVISIBLE keeps
        // its space) and gets a null listener, which also clears one left on a recycled view.
        boolean done = !pickable(bean);
        status.setText(done ? view.getResources().getString(R.string.downloaded)
                : free(bean) ? view.getResources().getString(R.string.discount_base_price_free) : String.valueOf(bean.novel_chapter_price));
        select.setVisibility(done ? View.INVISIBLE : View.VISIBLE);
        select.setImageResource(bean.novel_is_selected == 1 ? R.mipmap.ico_batch_choice : R.mipmap.ico_batch_unselected);
        view.setOnClickListener(done ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only this chapter's flag between 0 and 1; any value other than 1 counts as
                // unpicked and becomes 1.
                bean.novel_is_selected = bean.novel_is_selected == 1 ? 0 : 1;
                changed();
            }
        });
    }
}
