/*
 * Binds novel ranking rows: cover, title, description, author, an optional category tag, an
 * optional count tag and a rank badge, and opens the novel's detail screen when the row is tapped.
 * The wording of the count tag comes from two sources. The sort type passed in through
 * setSortTypeC chooses the phrase. When the host is NovelBookRankActivity, its current rank type
 * picks the week, month or all-time suffix. The rank badge depends only on the adapter position.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelRankBean;
import com.raldazo.novel.ui.bookmall.NovelBookRankActivity;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;

public class NovelRankNewDetailItemAdapter extends CanRVAdapter<NovelRankBean.NovelRankItemBean> {

	private NovelConfigBean.FilterConditionTypeBean sortTypeC;
	/**
	 * Cover target size in pixels (105 by 140 dp), computed once per adapter and passed to the
	 * image loader with each cover URL.
	 */
	private final int w = PhoneHelper.getInstance().dp2Px(105);
	private final int h = PhoneHelper.getInstance().dp2Px(140);

	public NovelRankNewDetailItemAdapter(RecyclerView rv) {
		super(rv, R.layout.novel_item_rank_new_detail);
	}
	
	@Override
	protected void setView(CanHolderHelper canHolderHelper, final int position, final NovelRankBean.NovelRankItemBean data) {
		Utils.setDraweeImage((SimpleDraweeView) canHolderHelper.getView(R.id.iv_comic_cover),data.novel_coverimg_addr,w,h);
		try {
			canHolderHelper.setText(R.id.tv_comic_name,data.novel_name);
		} catch (Exception e) {
			//设置失败时直接在控件上单行显示标题
			e.printStackTrace();
			TextView titleView = (TextView) canHolderHelper.getView(R.id.tv_comic_name);
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setText(data.novel_name);
		}
		canHolderHelper.setText(R.id.tv_comic_desc,data.novel_desc);
		canHolderHelper.setText(R.id.tv_novel_human_1,data.novel_author);
		// The tag needs at least three class names. It joins the second and third with a middle
		// dot, so [a, b, c] shows "b·c", and the first entry is never shown.
		if(data.novel_class_name != null && data.novel_class_name.size() > 2){
			canHolderHelper.setText(R.id.tv_novel_tag_1,data.novel_class_name.get(1) + "·" + data.novel_class_name.get(2));
			canHolderHelper.setVisibility(R.id.tv_novel_tag_1,View.VISIBLE);
		}else{
			canHolderHelper.setVisibility(R.id.tv_novel_tag_1,View.GONE);
		}

		if(!TextUtils.isEmpty(data.novel_number)){
			// Week is the default suffix. It is kept when the host is another activity, when the
			// host has no current rank type, or when that type's value is none of week, month or
			// all.
			String dateType = mContext.getString(R.string.novel_rank_week);
			if(mContext instanceof NovelBookRankActivity){
				NovelConfigBean.FilterConditionTypeBean currentRankTypeBean =    ((NovelBookRankActivity) mContext).getCurrentRankTypeBean();
				if(currentRankTypeBean != null){
					if("week".equals(currentRankTypeBean.value)){
						dateType = mContext.getString(R.string.novel_rank_week);
					}else if("month".equals(currentRankTypeBean.value)){
						dateType = mContext.getString(R.string.novel_rank_month);
					}else if("all".equals(currentRankTypeBean.value)){
						dateType = mContext.getString(R.string.novel_rank_all);
					}
				}
			}

			canHolderHelper.setVisibility(R.id.tv_novel_tag_2, View.VISIBLE);
			// novel_number is formatted by NovelUtils.getStringByLongNumber and placed in the
			// phrase for the sort type; the "over" case leaves out the period suffix.
			if(sortTypeC != null){
				switch (sortTypeC.value){
					case "heat":
						canHolderHelper.setText(R.id.tv_novel_tag_2, mContext.getString(R.string.novel_rank_type_hot,NovelUtils.getStringByLongNumber(data.novel_number) + dateType));
						break;
					case "praise":
						canHolderHelper.setText(R.id.tv_novel_tag_2, mContext.getString(R.string.novel_rank_type_fabulous,NovelUtils.getStringByLongNumber(data.novel_number) + dateType));
						break;
					case "reward":
						canHolderHelper.setText(R.id.tv_novel_tag_2, mContext.getString(R.string.novel_rank_type_reward,NovelUtils.getStringByLongNumber(data.novel_number) + dateType));
						canHolderHelper.setVisibility(R.id.tv_novel_tag_2, View.GONE);
						break;
					case "ticket":
						canHolderHelper.setText(R.id.tv_novel_tag_2, mContext.getString(R.string.novel_rank_type_monthly_ticket,NovelUtils.getStringByLongNumber(data.novel_number)  + dateType));
						break;
					case "orders":
						canHolderHelper.setText(R.id.tv_novel_tag_2, mContext.getString(R.string.novel_rank_type_sale,NovelUtils.getStringByLongNumber(data.novel_number) + dateType));
						canHolderHelper.setVisibility(R.id.tv_novel_tag_2, View.GONE);
						break;
					case "over":
						canHolderHelper.setText(R.id.tv_novel_tag_2, mContext.getString(R.string.novel_rank_type_Numb_of_words,NovelUtils.getStringByLongNumber(data.novel_number) ));
						break;
				}
			}else{
				// With no sort type set, the heat phrase is used.
				canHolderHelper.setText(R.id.tv_novel_tag_2, mContext.getString(R.string.novel_rank_type_hot,NovelUtils.getStringByLongNumber(data.novel_number) + dateType));
			}

		}else {
			canHolderHelper.setVisibility(R.id.tv_novel_tag_2, View.GONE);
		}
		// Badges go by position. The first three rows get dedicated first, second and third
		// images, ranks above 99 (position 99 onward) get a three-digit badge, and the rest get
		// the ordinary one. For example, position 99 shows rank 100 on the three-digit badge.
		int rank = position + 1;
		TextView tvRankNum = (TextView) canHolderHelper.getView(R.id.tv_rank_num);
		if(position == 0){
			tvRankNum.setBackgroundResource(R.mipmap.ico_classify_first);
		}else if(position == 1){
			tvRankNum.setBackgroundResource(R.mipmap.ico_classify_second);
		}else if(position == 2){
			tvRankNum.setBackgroundResource(R.mipmap.ico_classify_third);
		}else if(rank > 99){
			tvRankNum.setBackgroundResource(R.mipmap.ico_classify_3digits);
		}else{
			tvRankNum.setBackgroundResource(R.mipmap.ico_classify_ordinary);
		}
		canHolderHelper.setText(R.id.tv_rank_num,"" + rank);

		// The listener is set on every bind, so a tap opens the detail page for the novel
		// currently in this holder.
		canHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NovelDetailActivity.startActivity(view,mContext,data.novel_id);
			}
		});


	}
	
	@Override
	protected void setItemListener(CanHolderHelper helper) {

	}

	/**
	 * The value is only stored; rows already bound keep their text until they are bound again.
	 */
	public void setSortTypeC(NovelConfigBean.FilterConditionTypeBean sortTypeC) {
		this.sortTypeC = sortTypeC;
	}
}
