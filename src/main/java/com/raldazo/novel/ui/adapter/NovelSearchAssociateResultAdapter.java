/*
 * Shows search suggestions on the keyword results screen, using the same row layout and
 * highlighting as the add-novel suggestions. A "more" row reruns the search for the current input.
 * A novel row puts its name in the input, searches for it and opens that novel's detail page,
 * leaving the results screen open.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.RelateSearchBean;
import com.raldazo.novel.ui.bookmall.NovelSearchKeyWordResultActivity;
import com.raldazo.novel.ui.detail.NovelDetailActivity;

public class NovelSearchAssociateResultAdapter extends CanRVAdapter<RelateSearchBean.ListBean> {
    private NovelSearchKeyWordResultActivity mInputActivity;
    private int mType;

    public NovelSearchAssociateResultAdapter(RecyclerView rv,NovelSearchKeyWordResultActivity inputActivity, int type) {
        super(rv, R.layout.novel_item_search_associate);
        this.mInputActivity = inputActivity;
        this.mType = type;
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, final int position, final RelateSearchBean.ListBean data) {
        // Null items are skipped entirely, so such a row keeps whatever views and click listener
        // it had before.
        if(data != null){
            if(data.ismore){
                canHolderHelper.setVisibility(R.id.item_search, View.INVISIBLE);
                canHolderHelper.setVisibility(R.id.tv_search_more,View.VISIBLE);
            }else{
                canHolderHelper.setVisibility(R.id.item_search, View.VISIBLE);
                canHolderHelper.setVisibility(R.id.tv_search_more,View.INVISIBLE);
                SpannableString span = new SpannableString(data.novel_name);
                String word = mInputActivity.getEtInput();
                String word_L = word.toLowerCase();
                String name_L = data.novel_name.toLowerCase();
                // The first case-insensitive match is coloured. With input "sea" and name "Deep
                // Sea", indexOf finds 5 and characters 5 to 8 are coloured.
                if (name_L.contains(word_L)) {
                    int start = name_L.indexOf(word_L);
                    span.setSpan(new ForegroundColorSpan(mInputActivity.getResources().getColor(R.color.novelColorBright)),start,start+word.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    canHolderHelper.setText(R.id.tv_comic_name, span);
                }else {
                    canHolderHelper.setText(R.id.tv_comic_name, data.novel_name);
                }
            }
            // The listener is replaced on each bind, so it always acts on the item now in this
            // holder.
            canHolderHelper.getView(R.id.ll_root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(data.ismore){
                        mInputActivity.startSearch(mInputActivity.getEtInput(),false );
                    }else{
                        // Setting the input first keeps the search box in step with the chosen
                        // suggestion before the search runs and the detail page starts.
                        mInputActivity.setEtInput(data.novel_name);
                        mInputActivity.startSearch(data.novel_name,true);
                        NovelDetailActivity.startActivity(view,mInputActivity,data.novel_id);

                    }
                }
            });
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

}
