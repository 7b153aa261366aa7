/*
 * Shows rank sort options as selectable chips. The chip at selectIndex gets the highlight colour
 * and background passed to the constructor, and every other chip gets the normal pair.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelConfigBean;

public class NovelRankSortTypeListAdapter extends CanRVAdapter<NovelConfigBean.FilterConditionTypeBean> {

	public int selectIndex = 0;
	private int colorHl;
	private int drawableResHl;
	private int colorNo;
	private int drawableResNo;
	private NovelConfigBean.FilterConditionTypeBean currentSelectTypeBean;

	public NovelRankSortTypeListAdapter(RecyclerView rv, int colorNo,int colorHl,int drawableResHl,int drawableResNo) {
		super(rv, R.layout.novel_item_rank_sort_type);
		this.colorNo = colorNo;
		this.colorHl = colorHl;
		this.drawableResHl = drawableResHl;
		this.drawableResNo = drawableResNo;
	}
	
	@Override
	protected void setView(CanHolderHelper canHolderHelper, final int position, final NovelConfigBean.FilterConditionTypeBean data) {
		TextView tvRankSortType =  (TextView) canHolderHelper.getView(R.id.tv_rank_sort_type);
		LinearLayout rootView = (LinearLayout) canHolderHelper.getView(R.id.root_view);
		tvRankSortType.setText(data.name);
		if(selectIndex == position){
			// currentSelectTypeBean is refreshed only when the selected row is bound.
			currentSelectTypeBean = data;
			tvRankSortType.setBackgroundResource(drawableResHl);
			tvRankSortType.setTextColor(colorHl);
		}else{
			tvRankSortType.setTextColor(colorNo);
			tvRankSortType.setBackgroundResource(drawableResNo);
		}

		// Positions 0 and 5 align left, 4 and 9 align right, and 1 through 3 are centred.
		if (position % 5 == 0) {//以5个为一行 根据距离左右的不同进行布局
			rootView.setGravity(Gravity.LEFT);
		} else if ((position + 1) % 5 == 0) {
			rootView.setGravity(Gravity.RIGHT);
		} else {
			rootView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	@Override
	protected void setItemListener(CanHolderHelper helper) {
		// Taps on a chip's root view are reported through the item child click listener.
		helper.setItemChildClickListener(R.id.root_view);
	}


	/**
	 * Only the index is recorded. The highlight moves when rows are bound again, because this
	 * method triggers no refresh.
	 */
	public void setSelectIndex(int position) {
		this.selectIndex = position;
	}
}
