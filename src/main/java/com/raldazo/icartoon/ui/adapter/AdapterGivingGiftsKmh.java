/*
 * Binds gift entries to square cards showing name, price and image, and turns taps into a purchase
 * count for one gift at a time. The giftNumber field on each list bean is the state shared by
 * binding and clicks: a tap raises the count on every entry whose Gid matches the tapped bean,
 * resets every other entry to zero, and refreshes the list. setView then reads giftNumber to pick
 * the plain or selected background. The registered listener, if any, receives the new count and
 * the tapped bean.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.GivingGiftsBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

public class AdapterGivingGiftsKmh extends CanRVAdapter<GivingGiftsBean> {
    /**
     * Computed once per adapter from 65 dp and reused as the height, so every gift image is
     * requested as a square.
     */
    private final int imageWidth = PhoneHelper.getInstance().dp2Px(65);
    private final int imageHeight = imageWidth;
    private AdapterGivingGiftsItemListener itemListener;

    public AdapterGivingGiftsKmh(RecyclerView rv) {
        super(rv, R.layout.item_gift_list_kmh);
    }

    @Override
    protected void setView(CanHolderHelper holder, int position, final GivingGiftsBean bean) {
        holder.setText(R.id.tv_gift_name, bean.Gname);
        holder.setText(R.id.tv_gold_price, bean.Gprice + "金币");
        SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.iv_item);
        // The bean's own images value wins; only when it is empty, and Constants.gift_cover is
        // non-empty, is a URL built from the Gid instead.
        if (!TextUtils.isEmpty(bean.images)) {
            Utils.setDraweeImage(view, bean.images, imageWidth, imageHeight);
        } else if (!TextUtils.isEmpty(Constants.gift_cover)) {
            Utils.setDraweeImage(view, Utils.replaceGifUrl(Utils.getUrlById(String.valueOf(bean.Gid))),imageWidth ,imageHeight);
        }

        View rootView = holder.getView(R.id.root_view);
        TextView giftNumber = holder.getTextView(R.id.tv_choose_gift_number);
        // A zero count means the gift is not chosen and gets the plain background; any positive
        // count gets the selected background.
        if (bean.giftNumber == 0) {
            giftNumber.setVisibility(View.GONE);
            holder.getView(R.id.ll_item).setBackgroundResource(R.drawable.detail_support_gift_reciate_item_bg);
        } else {
            giftNumber.setVisibility(View.GONE);
            holder.getView(R.id.ll_item).setBackgroundResource(R.drawable.detail_support_gift_reciate_item_selecter_bg);
        }
        giftNumber.setText(String.valueOf(bean.giftNumber));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is walked instead of using the bound position, so entries are
                // matched by Gid and all duplicates of the tapped gift count together.
                List<GivingGiftsBean> giftsBeans = getList();
                for (int i = 0; i < giftsBeans.size(); i++) {
                    final GivingGiftsBean giftsBean = giftsBeans.get(i);
                    if (bean.Gid == giftsBean.Gid) {
                        // Counts stop at 99999: a tap at that value changes nothing and the
                        // listener is not called. For example, a first tap moves 0 to 1 and passes
                        // 1 to the listener.
                        if (giftsBean.giftNumber < 99999) {
                            giftsBean.giftNumber = giftsBean.giftNumber + 1;
                            if (itemListener != null) {
                                itemListener.onItemListener(giftsBean.giftNumber, bean);
                            }
                        }
                    } else {
                        // The refresh runs once for each non-matching entry, and never when every
                        // entry shares the tapped Gid, because the increment branch does not
                        // refresh.
                        giftsBean.giftNumber = 0;
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    /**
     * With no listener set, taps still update the counts and the highlight.
     */
    public void setItemListener(AdapterGivingGiftsItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface AdapterGivingGiftsItemListener {
        void onItemListener(int buyCount, GivingGiftsBean giftsBean);
    }
}
