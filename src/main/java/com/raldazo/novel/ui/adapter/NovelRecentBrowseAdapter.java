/*
 * Lists recently browsed novels with a cover, a name, a relative browse time from DateHelper, and
 * a shelf button. The button's icon, label, background and text colour all follow the record's
 * statusCollection flag, and its taps, like delete and row taps, are passed to the host.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelReadRecordBean;

public class NovelRecentBrowseAdapter extends CanRVAdapter<NovelReadRecordBean.Record> {
	
	public NovelRecentBrowseAdapter(RecyclerView rv) {
		super(rv, R.layout.novel_item_recent_browse);
	}
	
	@Override
	protected void setView(CanHolderHelper canHolderHelper, final int position, final NovelReadRecordBean.Record data) {
		LinearLayout llCollection = (LinearLayout) canHolderHelper.getView(R.id.ll_collection);
		// Both branches set all four properties, so a recycled row never keeps the look left by a
		// previous record's collection state.
		if(data.statusCollection){
			canHolderHelper.setImageResource(R.id.iv_collection,R.mipmap.ico_joined);
			canHolderHelper.setText(R.id.tv_collection, R.string.novel_detail_collected);
			llCollection.setBackgroundResource(R.drawable.novel_colletion_done_bg);
			canHolderHelper.setTextColor(R.id.tv_collection,mContext.getResources().getColor(R.color.themeBlack6));
		}else{
			canHolderHelper.setText(R.id.tv_collection, R.string.novel_detail_do_collect);
			llCollection.setBackgroundResource(R.drawable.novel_colletion_undo_bg);
			canHolderHelper.setImageResource(R.id.iv_collection,R.mipmap.ico_joinshelf_black);
			canHolderHelper.setTextColor(R.id.tv_collection,mContext.getResources().getColor(R.color.themeBlack3));
		}
		// 小说封面
		Utils.setDraweeImage((SimpleDraweeView) canHolderHelper.getView(R.id.iv_novel_cover),data.novel_coverimg_addr);
		// 小说名字
		canHolderHelper.setText(R.id.tv_novel_name,data.novel_name);
		
		// 浏览时间
		canHolderHelper.setText(R.id.tv_browse_time, DateHelper.getInstance().getRencentTime(data.readtime));

	}
	
	@Override
	protected void setItemListener(CanHolderHelper helper) {
		// Taps on delete, on collect and on the row are only forwarded to the item child click
		// listener. The host decides what each one does, keyed by the id of the view that was
		// tapped.
		helper.setItemChildClickListener(R.id.tv_record_delete);
		helper.setItemChildClickListener(R.id.ll_collection);
		helper.setItemChildClickListener(R.id.root_view);
	}

}
