/*
 * Shows suggestion rows for BookInputActivity's search input. Each bind reads the current input
 * from the activity and colours its first case-insensitive match inside the comic name. Each tap
 * writes the chosen name back into the activity and starts a search there. The type given at
 * construction decides whether the search gets true and the detail page opens as well.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.RecommendItemBean;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Comics matching the typed text, with the typed part coloured. Choosing one fills the input and
 * searches it; on the plain comic search (type 0) the comic's detail page opens as well.
 */
public class SearchAssociateAdapter extends CanRVAdapter<RecommendItemBean> {
    private final BookInputActivity activity;
    private final int type;

    public SearchAssociateAdapter(RecyclerView recyclerView, BookInputActivity activity, int type) {
        super(recyclerView, R.layout.item_search_associate);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final RecommendItemBean bean) {
        // A null name becomes empty, so the span and indexOf below never see null.
        String name = bean.comic_name == null ? "" : bean.comic_name;
        String word = activity.getEtInput();
        // Only the first match is coloured, and an empty input gives -1, so nothing is coloured.
        // For input "one" and name "One Piece", start is 0 and characters 0 to 3 turn primary.
        int start = TextUtils.isEmpty(word) ? -1 : name.toLowerCase().indexOf(word.toLowerCase());
        SpannableString span = new SpannableString(name);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_comic_name, span);
        helper.setText(R.id.tv_author, bean.author);
        helper.getView(R.id.ll_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with no name ignore taps, so nothing empty is ever written into the input
                // or searched.
                if (TextUtils.isEmpty(bean.comic_name)) return;
                activity.setEtInput(bean.comic_name);
                if (type == 0) {
                    // The search starts before the detail page opens, and the detail start passes
                    // "search" as its source.
                    activity.startSearch(bean.comic_name, true);
                    Utils.startDetailActivity(v, activity, bean.comic_id, bean.comic_name, "search");
                } else {
                    activity.startSearch(bean.comic_name, false);
                }
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
