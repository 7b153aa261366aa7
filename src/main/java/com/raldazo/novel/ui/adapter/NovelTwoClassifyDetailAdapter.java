/*
 * Binds classify detail items into rows. Each row shows a cover, name, description, author, an
 * optional category tag, a word-count tag, and a third tag whose label depends on the sort
 * condition passed to setSortTypeC. Tapping a row opens NovelDetailActivity for that item's
 * novel_id. The sort condition is shared by all rows, and setting it does not redraw them, so the
 * caller must refresh the adapter after changing it.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelClassifyDetailItemBean;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;

public class NovelTwoClassifyDetailAdapter extends CanRVAdapter<NovelClassifyDetailItemBean>{

    /**
     * The cover's 105×140 dp target size is converted to pixels once per adapter and passed to the
     * image loader on every bind.
     */
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105.0F);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140.0F);
    /**
     * When this is null, every row with a countnum shows the hot label.
     */
    private NovelConfigBean.FilterConditionTypeBean sortTypeC;

    public void setSortTypeC(NovelConfigBean.FilterConditionTypeBean sortTypeC) {
        this.sortTypeC = sortTypeC;
    }

    public NovelTwoClassifyDetailAdapter(RecyclerView recyclerView){
        super(recyclerView , R.layout.novel_item_two_classify_detail);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final NovelClassifyDetailItemBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_novel_cover) , bean.novel_coverimg_addr , coverWidth ,coverHeight);
        helper.setText(R.id.tv_novel_name , bean.novel_name);
        helper.setText(R.id.tv_novel_desc , bean.novel_desc);
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier item.
        if (TextUtils.isEmpty(bean.classname)){
            helper.setVisibility(R.id.tv_novel_tag_1, View.GONE);
        }else{
            helper.setText(R.id.tv_novel_tag_1, bean.classname);
            helper.setVisibility(R.id.tv_novel_tag_1, View.VISIBLE);
        }
        //字数
        helper.setText(R.id.tv_novel_tag_2, mContext.getString(R.string.novel_rank_type_Numb_of_words, NovelUtils.getStringByLongNumber(bean.novel_wordscount)));
        // Tag 3 needs a non-empty countnum, which is formatted through getStringByLongNumber;
        // otherwise the tag is hidden.
        if (!TextUtils.isEmpty(bean.countnum)){
            if (sortTypeC != null){//排序
                // The default label sits among the cases, so any unlisted value, like the "renqi"
                // value, gets the hot label; for example, "shoucang" picks the collection label
                // and "abc" picks the hot label.
                switch (sortTypeC.value){
                    // Word-count sorting hides tag 3 because tag 2 already shows the word count.
                    case "wordscount" ://字数
                        helper.setVisibility(R.id.tv_novel_tag_3, View.GONE);
                        break ;
                    case "renqi": //热力榜
                    default:
                        helper.setVisibility(R.id.tv_novel_tag_3, View.VISIBLE);
                        helper.setText( R.id.tv_novel_tag_3, mContext.getString(R.string.novel_rank_type_hot, NovelUtils.getStringByLongNumber(bean.countnum)));
                        break;
                    case "shoucang": //收藏
                        helper.setVisibility(R.id.tv_novel_tag_3, View.VISIBLE);
                        helper.setText( R.id.tv_novel_tag_3, mContext.getString(R.string.novel_rank_type_collection, NovelUtils.getStringByLongNumber(bean.countnum)));
                        break;
                    case "yuepiao": //月票
                        helper.setVisibility(R.id.tv_novel_tag_3, View.VISIBLE);
                        helper.setText( R.id.tv_novel_tag_3, mContext.getString(R.string.novel_rank_type_monthly_ticket, NovelUtils.getStringByLongNumber(bean.countnum)));
                        break;
                    case "dashang": //打赏
                        helper.setVisibility(R.id.tv_novel_tag_3, View.VISIBLE);
                        helper.setText( R.id.tv_novel_tag_3, mContext.getString(R.string.novel_rank_type_reward, NovelUtils.getStringByLongNumber(bean.countnum)));
                        break;
                }
            }else{
                helper.setVisibility(R.id.tv_novel_tag_3, View.VISIBLE);
                helper.setText( R.id.tv_novel_tag_3, mContext.getString(R.string.novel_rank_type_hot, NovelUtils.getStringByLongNumber(bean.countnum)));
            }
        }else{
            helper.setVisibility(R.id.tv_novel_tag_3, View.GONE);
        }
        helper.setText(R.id.tv_novel_author , bean.novel_author_name);

        // A new listener is set on every bind, replacing the old one, so a recycled row opens the
        // novel it now shows rather than the one it showed before.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelDetailActivity.startActivity(v , mContext , bean.novel_id);
            }
        });
    }

    /**
     * Left empty because the row click is wired in setView.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
