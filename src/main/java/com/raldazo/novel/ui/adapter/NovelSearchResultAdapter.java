/*
 * Binds novel search results in a RecyclerView, where each row is either a book or a feed ad slot
 * (sdkType 1 or 2). A book row loads a cover and highlights the typed query inside the title. It
 * also shows category, status and a count tag chosen by the current sort order. Tapping a book
 * opens its detail screen or, in add mode, returns it to the calling screen. Ad rows share one
 * cached list of feed ads, fetched on demand through TTFeedAdvHelper and spread over slots by
 * position, and reSet frees that list.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelClassifyDetailItemBean;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.ui.bookmall.NovelSearchAddActivity;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;

import java.util.List;

/**
 *  搜索结果adapter
 */

public class NovelSearchResultAdapter extends CanRVAdapter<NovelClassifyDetailItemBean> {


    /**
     * When true, a tap returns the book to NovelSearchAddActivity instead of opening its detail
     * page.
     */
    private boolean isAdd;
    /**
     * Read on each bind, so the highlight follows whatever text is in the search box at that
     * moment.
     */
    private EditText searchEt;
    /**
     * Feed ads shared by all ad rows; null until the first reply arrives, and stored as given even
     * when a reply is null or empty.
     */
    private List advList;
    /**
     * Sort option that picks the unit of the third tag; null means popularity. The setter does not
     * refresh, so a change shows on the next bind.
     */
    private NovelConfigBean.FilterConditionTypeBean currentOrderBy;
    /**
     * A cover size of 105 by 140 dp is converted to pixels once and passed to the image loader for
     * every row.
     */
    private final int coverWidth;
    private final int coverHeight;

    public void setCurrentOrderBy(NovelConfigBean.FilterConditionTypeBean currentOrderBy) {
        this.currentOrderBy = currentOrderBy;
    }

    public NovelSearchResultAdapter(RecyclerView recyclerView, EditText editText,boolean isAdd) {
        super(recyclerView, R.layout.novel_item_search_result);
        this.searchEt=editText;
        this.isAdd=isAdd;
        coverWidth = PhoneHelper.getInstance().dp2Px(105.0F);
        coverHeight = PhoneHelper.getInstance().dp2Px(140.0F);
    }

    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }

    @Override
    protected void setView(CanHolderHelper holder, int position, final NovelClassifyDetailItemBean bean) {

        // Rows are recycled, so a row hidden earlier by the ad lock must be made visible again
        // before either branch runs.
        holder.getConvertView().setVisibility(View.VISIBLE);
        //广告
        if (bean.sdkType == 1 || bean.sdkType == 2 ) {
            // With the card ad lock on, the whole ad row collapses instead of showing an empty
            // slot.
            if (AdvUpHelper.getInstance().isCardAdbLock()) {
                holder.getConvertView().setVisibility(View.GONE);
            } else {
                // The book layout and the ad container live in one item layout, and each branch
                // shows one and hides the other so a recycled row switches cleanly.
                holder.setVisibility(R.id.item,View.GONE);
                holder.setVisibility(R.id.ll_ad,View.VISIBLE);
                addAdv(bean, (ViewGroup) holder.getView(R.id.ll_ad));
            }
        }else {
            holder.setVisibility(R.id.item,View.VISIBLE);
            holder.setVisibility(R.id.ll_ad,View.GONE);
            Utils.setDraweeImage((SimpleDraweeView) holder.getView(R.id.iv_novel_cover),bean.novel_coverimg_addr,coverWidth,coverHeight);
            SpannableString notificationString = new SpannableString(bean.novel_name);
            String searchContext=searchEt.getText().toString().trim();
            //设置搜索关键词为高亮
            if(bean.novel_name.contains(searchContext)){
                int startIndex = bean.novel_name.indexOf(searchContext);
                notificationString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.novelColorBright)), startIndex, startIndex + searchContext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_novel_name,notificationString);
            }else {
                holder.setText(R.id.tv_novel_name, bean.novel_name);
            }

            holder.setText(R.id.tv_novel_desc, bean.novel_desc);

            if(TextUtils.isEmpty(bean.classname)){
                holder.setVisibility(R.id.tv_novel_tag_1,View.GONE);
            }else {
                holder.setText(R.id.tv_novel_tag_1, bean.classname);
                holder.setVisibility(R.id.tv_novel_tag_1,View.VISIBLE);
            }
            // Status ids 0 to 3 map to the paid, free, serialised and finished labels. Any other
            // id leaves the label text as it was.
            switch (bean.novel_status_id){
                case 0:
                    holder.setText(R.id.tv_novel_tag_2, "付费");
                    break;
                case 1:
                    holder.setText(R.id.tv_novel_tag_2, "免费");
                    break;
                case 2:
                    holder.setText(R.id.tv_novel_tag_2, "连载");
                    break;
                case 3:
                    holder.setText(R.id.tv_novel_tag_2, "完本");
                    break;
            }
            // The third tag shows countnum in the unit of the sort order, e.g. a word count when
            // sorting by wordscount. With no sort order set, the count is shown as popularity.
            if (currentOrderBy!=null){
                holder.setVisibility(R.id.tv_novel_tag_3,View.VISIBLE);
                switch (currentOrderBy.value){
                    case "wordscount":
                        holder.setText(R.id.tv_novel_tag_3, NovelUtils.getStringByLongNumber(bean.countnum)+"字");
                        break;
                    case "dashang":
                        holder.setText(R.id.tv_novel_tag_3, NovelUtils.getStringByLongNumber(bean.countnum)+"打赏");
                        break;
                    case "yuepiao":
                        holder.setText(R.id.tv_novel_tag_3, NovelUtils.getStringByLongNumber(bean.countnum)+"月票");
                        break;
                    case "shoucang":
                        holder.setText(R.id.tv_novel_tag_3, NovelUtils.getStringByLongNumber(bean.countnum)+"收藏");
                        break;
                    case "renqi":
                        holder.setText(R.id.tv_novel_tag_3, NovelUtils.getStringByLongNumber(bean.countnum)+"人气");
                        break;
                }
            }else {
                holder.setText(R.id.tv_novel_tag_3, NovelUtils.getStringByLongNumber(bean.countnum)+"人气");
                holder.setVisibility(R.id.tv_novel_tag_3,View.VISIBLE);
            }
            holder.setText(R.id.tv_author_name,bean.novel_author_name);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In add mode the pick is handed back: the id and name go into the result
                    // intent, the add activity is told to search the chosen book, and the activity
                    // finishes. If the context is not NovelSearchAddActivity, a tap does nothing
                    // in this mode.
                    if (isAdd) {
                        Intent intent=new Intent();
                        intent.putExtra("novel_id",bean.novel_id);
                        intent.putExtra("novel_name",bean.novel_name);
                        if(mContext instanceof NovelSearchAddActivity){
                            NovelSearchAddActivity novelSearchActivity = ((NovelSearchAddActivity)mContext);
                            novelSearchActivity.startSearch(bean.novel_name,bean.novel_id+"",true);
                            ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                            Utils.finish(((Activity)mContext));
                        }
                    }else {
                        NovelDetailActivity.startActivity(view,mContext,bean.novel_id);
                    }

                }
            });
        }
    }

    /**
     * 重置数据
     */
    public void reSet() {
        // Ads are destroyed before the list is dropped, and a failure there is only logged so the
        // list is still cleared. The next ad row then requests a fresh batch.
        try {
            AddViewUtils.destroy(advList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        advList = null;
    }

    private void addAdv(SdkTypeBean sdkTypeBean, ViewGroup viewGroup) {
        // With no usable cache, a request is made and the slot is filled when the reply arrives.
        // Otherwise the slot takes an ad by its position: position 5 with 3 ads uses the ad at
        // index 2, so ads repeat across slots.
        if (advList == null || advList.isEmpty()) {
            refreshAdv(sdkTypeBean,viewGroup);
        } else {
            Object adv = advList.get(sdkTypeBean.sdkAdvPosition % advList.size());
            AddViewUtils.addView(mContext,adv,viewGroup,sdkTypeBean,true);
        }
    }

    private void refreshAdv(final SdkTypeBean bean, final ViewGroup viewGroup) {
        // Several ad rows can bind before the first reply and each makes its own request; the
        // callback below keeps only the first non-empty list.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv(((Activity)mContext), new FeedCallBack() {
            @Override
            public void onCallBack(List list, final SdkTypeBean sdkTypeBean) {
                // The list is kept even when null or empty, so a later ad row requests again.
                // A later reply while ads are held is freed, and the held ads are used.
                if (advList != null && !advList.isEmpty() && advList != list) {
                    AddViewUtils.destroy(list);
                    list = advList;
                }
                advList = list;
                // When the reply is empty, nothing is added and the ad container stays blank.
                if (advList != null && !advList.isEmpty()) {
                    Object adv = list.get(bean.sdkAdvPosition % advList.size());
                    AddViewUtils.addView(mContext,adv,viewGroup,bean,true);
                }
            }
        }, bean);
    }

}
