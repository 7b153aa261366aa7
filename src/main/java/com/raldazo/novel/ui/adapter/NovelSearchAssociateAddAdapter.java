/*
 * Shows search suggestions for a screen that picks a novel and returns it to its caller. Each row
 * is either a "more" entry or a novel name with the typed text highlighted. Tapping "more" runs a
 * full search on the current input. Tapping a novel searches for it, returns its id and name as
 * the activity result and finishes the activity.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.RelateSearchBean;
import com.raldazo.novel.ui.bookmall.NovelSearchAddActivity;

public class NovelSearchAssociateAddAdapter extends CanRVAdapter<RelateSearchBean.ListBean> {
	private NovelSearchAddActivity mInputActivity;
	private int mType;

	public NovelSearchAssociateAddAdapter(RecyclerView rv,NovelSearchAddActivity inputActivity, int type) {
		super(rv, R.layout.novel_item_search_associate);
		this.mInputActivity = inputActivity;
		this.mType = type;
	}

	@Override
	protected void setView(CanHolderHelper canHolderHelper, final int position, final RelateSearchBean.ListBean data) {
		if(data != null){
			// Both views are toggled in each branch, so a recycled row shows only the one that
			// fits.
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
				// Matching ignores case and colours the first occurrence. With input "king" and
				// name "Dragon King", indexOf finds 7 and characters 7 to 11 are coloured.
				if (name_L.contains(word_L)) {
					int start = name_L.indexOf(word_L);
					span.setSpan(new ForegroundColorSpan(mInputActivity.getResources().getColor(R.color.novelColorBright)),start,start+word.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					canHolderHelper.setText(R.id.tv_comic_name, span);
				}else {
					canHolderHelper.setText(R.id.tv_comic_name, data.novel_name);
				}
			}
			canHolderHelper.getView(R.id.ll_root_view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(data.ismore){
						mInputActivity.startSearch(mInputActivity.getEtInput(),null,false );
					}else{
						// The result extras carry novel_id and novel_name back to the screen that
						// started this activity.
						mInputActivity.startSearch(data.novel_name,""+ data.novel_id,true);
						Intent intent = new Intent();
						intent.putExtra("novel_id",data.novel_id);
						intent.putExtra("novel_name",data.novel_name);
						mInputActivity.setResult(Activity.RESULT_OK,intent);
						Utils.finish(mInputActivity);
					}
				}
			});
		}
	}

	@Override
	protected void setItemListener(CanHolderHelper helper) {
		
	}
	
}
