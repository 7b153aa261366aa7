/*
 * Shows bookmark rows, each inside a ViscousSwipeLayout that can slide open to reveal a delete
 * action. setView fills in the title, content and date and routes clicks: a delete click posts an
 * Intent on the EventBus, and any other click goes to the item listener. onBindViewHolder adds
 * swipe callbacks that track the open row in nowOpen and close the previously open row when
 * another starts to open. Rows are reset to their initial state when they are detached from the
 * window.
 */
package com.raldazo.novel.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canadapter.CanRViewHolder;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelMarkBean;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.novel.view.ViscousSwipeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NovelMarkAdapter extends CanRVAdapter<NovelMarkBean.MarkItemBean> {
	
	//侧滑菜单打开的关闭 只有一个打开 逻辑
	private CanHolderHelper nowOpen;

	public NovelMarkAdapter(RecyclerView rv) {
		super(rv, R.layout.novel_item_mark);
	}
	
	@Override
	protected void setView(CanHolderHelper canHolderHelper, final int position, final NovelMarkBean.MarkItemBean data) {
		canHolderHelper.setText(R.id.tv_title,data.getBtitle());
		canHolderHelper.setText(R.id.tv_content,data.getBcontent());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		// getBitme is read as epoch milliseconds and shown in the device's time zone in the
		// "yyyy.MM.dd HH:mm" pattern.
		String dateStr = sdf.format(new Date(data.getBitme()));
		canHolderHelper.setText(R.id.tv_date,dateStr);
		final ViscousSwipeLayout vsRoot = (ViscousSwipeLayout) canHolderHelper.getView(R.id.vs_root);
		vsRoot.setVSOnClickListener(new ViscousSwipeLayout.VSOnClickListener() {
			
			@Override
			public void onClick(View v, boolean isDeleteClick) {
				if(isDeleteClick){
					// The action string tells listeners which screen sent the delete: the catalog
					// action by default, or the read-page action when the hosting context is
					// NovelReadActivity. The bookmark itself travels as the intent_bean extra.
					Intent intent = new Intent("NOVEL_ACTION_CATALOG_PAGE_DEL_MARK");
					if(mContext instanceof NovelReadActivity ){
						intent = new Intent("NOVEL_ACTION_READ_PAGE_DEL_MARK");
					}
					intent.putExtra("intent_bean",data);
					EventBus.getDefault().post(intent);
				}else{
					if (mOnItemListener != null){
						mOnItemListener.onItemChildClick(v,position);
					}
				}
			}
		});
	}

	@Override
	public void onBindViewHolder(CanRViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		final CanHolderHelper helper = holder.getCanHolderHelper();
		final ViscousSwipeLayout vsRoot = (ViscousSwipeLayout) helper.getView(R.id.vs_root);
		// The listener is set on every bind, replacing the one a recycled holder had, so the
		// callbacks compare against this holder's own helper.
		vsRoot.setOnOnSwipeListener(new ViscousSwipeLayout.OnSwipeListener() {
			@Override
			public void onStartOpen() {
				// Reopening the same row does nothing here; otherwise the row tracked as open is
				// closed and cleared before this one opens.
				if(nowOpen != null && nowOpen != helper){
					ViscousSwipeLayout oldVsRoot = (ViscousSwipeLayout) nowOpen.getView(R.id.vs_root);
					oldVsRoot.close();
					nowOpen = null;
				}
			}

			@Override
			public void onOpen() {
				nowOpen = helper;
			}

			@Override
			public void onStartClose() {

			}

			@Override
			public void onClose() {
				// The field is cleared only when the closing row is the tracked one, so a late
				// onClose from an older row cannot wipe the record of a newer open row.
				if(nowOpen == helper){
					nowOpen = null;
				}
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow(CanRViewHolder holder) {
		CanHolderHelper helper = holder.getCanHolderHelper();
		ViscousSwipeLayout vsRoot = (ViscousSwipeLayout) helper.getView(R.id.vs_root);
		//关闭侧滑item
		vsRoot.initialState();
		super.onViewDetachedFromWindow(holder);
	}

	@Override
	protected void setItemListener(CanHolderHelper helper) {
	}

}
