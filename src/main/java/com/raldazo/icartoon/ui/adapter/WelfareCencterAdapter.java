/*
 * Binds welfare rows and mixes in third-party feed ads. Rows with sdkType 1 or 2 hide the card and
 * show an ad inside fl_ad. Other rows show an image, status tag, title, date range and
 * description, and open o.url in WebActivity on click. Ads are fetched through TTFeedAdvHelper,
 * cached in advList and shared by ad rows by index sdkAdvPosition modulo the list size. reSet
 * frees the cache so the next ad row fetches again.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.WelfareActBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

import java.util.List;

public class WelfareCencterAdapter extends CanRVAdapter<WelfareActBean.RowsBean>{
    /**
     * Card image size in pixels (180 by 90 dp), passed to image loading.
     */
    private final int cardWidth = PhoneHelper.getInstance().dp2Px(180);
    private final int cardHeight = PhoneHelper.getInstance().dp2Px(90);
    private BaseActivity act;
    private int type;
    private String umengText;
    private List advList;
    public WelfareCencterAdapter(RecyclerView recyclerView, BaseActivity act, int adtype) {
        super(recyclerView, R.layout.item_welfare_cencter);
        this.act = act;
        this.type = adtype;
        // type 0 or 1 picks a label prefix for analytics. Any other type leaves umengText null,
        // which turns off the click event below.
        if (type == 0){
            umengText = "精彩推荐-";
        }else if (type == 1){
            umengText = "全部活动-";
        }
    }

    @Override
    protected void setView(CanHolderHelper viewHolderHelper, final int position, final WelfareActBean.RowsBean o) {
        if (o.sdkType == 1 || o.sdkType ==2){
            viewHolderHelper.setVisibility(R.id.ll_collection,View.GONE);
            viewHolderHelper.setVisibility(R.id.fl_ad,View.VISIBLE);
            addAdv(o, (ViewGroup) viewHolderHelper.getView(R.id.fl_ad));
            // Returning early skips the card binding, so ad rows get no click listener.
            return;
        }
        // Visibility is set both ways because a recycled row may have shown an ad before.
        viewHolderHelper.setVisibility(R.id.ll_collection,View.VISIBLE);
        viewHolderHelper.setVisibility(R.id.fl_ad,View.GONE);

        SimpleDraweeView iv_item = (SimpleDraweeView) viewHolderHelper.getView(R.id.iv_item);
        Utils.setDraweeImage(iv_item, o.figure_src,cardWidth,cardHeight);

        TextView tv_welfare_tag = (TextView) viewHolderHelper.getView(R.id.tv_welfare_tag);
        tv_welfare_tag.setText(o.statusText);
        // Only status 0, 1 and 2 set a tag background; any other value leaves the view's current
        // background.
        switch ((int)o.status){
            case 0:
                tv_welfare_tag.setBackgroundResource(R.drawable.shape_welfare_tag_wait);
                break;
            case 1:
                tv_welfare_tag.setBackgroundResource(R.drawable.shape_welfare_tag_start);
                break;
            case 2:
                tv_welfare_tag.setBackgroundResource(R.drawable.shape_welfare_tag_end);
                break;
        }
        viewHolderHelper.setText(R.id.tv_name, o.title);
        String startTime = DateHelper.getInstance().getDataString_2(o.start_time);
        String endTime = DateHelper.getInstance().getDataString_2(o.end_time);
        // Equal formatted dates collapse into one, so a one-day item shows a single date instead
        // of "d-d".
        String text = startTime.equals(endTime)?startTime:startTime + "-"+endTime;
        viewHolderHelper.setText(R.id.tv_time, text);
        viewHolderHelper.setText(R.id.tv_des, o.describe);
        viewHolderHelper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only positions 0 to 2 report the event, with the prefix followed by position+1,
                // so position 0 sends the prefix plus "1".
                if (!TextUtils.isEmpty(umengText) && position >= 0 && position <=2){
                    UMengHelper.getInstance().onEventMyPageClick(umengText+ (position +1),null,null,view);
                }
                RecordUserBehavior.getInstance().trackClickChangeData(o.url, null, null);
                WebActivity.startActivity(act, view, o.url);
            }
        });

    }

    @Override
    protected void setItemListener(CanHolderHelper viewHolderHelper) {

    }

    /**
     * Frees the cached ads, prints and swallows any Throwable, and clears advList so the next ad
     * row requests a new batch.
     */
    public void reSet() {
        try {
            AddViewUtils.destroy(advList);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        advList = null;
    }
    private void addAdv(SdkTypeBean bean,ViewGroup flAd) {
        // Without cached ads a fetch starts; otherwise an ad is added at once, so sdkAdvPosition 5
        // with 3 ads uses index 2.
        if (advList == null || advList.isEmpty()) {
            refreshAdv(bean,flAd);
        }else {
            Object adv = advList.get(bean.sdkAdvPosition % (advList.size()));
            AddViewUtils.addView(mContext, adv, flAd, bean);
        }
    }

    private void refreshAdv(final SdkTypeBean bean,final ViewGroup viewGroup){
        // mContext must be an Activity, or this cast throws ClassCastException.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                // A later reply while ads are held is freed, and the held ads are used.
                if (advList != null && !advList.isEmpty() && advList != list) {
                    AddViewUtils.destroy(list);
                    list = advList;
                }
                advList = list;
                // A null or empty reply leaves advList unusable, so the next ad row fetches again.
                if (advList !=null && !advList.isEmpty()){
                    AddViewUtils.addView(mContext,list.get(bean.sdkAdvPosition%(advList.size())),viewGroup,bean);
                }
            }
        },bean);
    }
}
