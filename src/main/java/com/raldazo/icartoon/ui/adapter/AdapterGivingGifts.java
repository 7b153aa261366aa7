/*
 * Shows a grid of gifts, each with a name, a price, an image and a selected count. Tapping a gift
 * adds one to its count and sets every gift with a different Gid back to zero, so counts stay on
 * one Gid at a time. The count lives in each bean's giftNumber and drives the count text and the
 * selected background on rebind. Each increment is reported through AdapterGivingGiftsItemListener
 * with the new count and the tapped gift.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class AdapterGivingGifts extends CanRVAdapter<GivingGiftsBean> {

    /**
     * Square decode size of 65 dp for gift images.
     */
    private final int imageWidth;
    private final int imageHeight;
    private AdapterGivingGiftsItemListener itemListener;

    public AdapterGivingGifts(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_gift_list);
        imageWidth = PhoneHelper.getInstance().dp2Px(65);
        imageHeight = imageWidth;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, GivingGiftsBean item) {
        helper.setText(R.id.tv_gift_name, item.Gname);
        helper.setText(R.id.tv_gold_price, "" + item.Gprice);

        SimpleDraweeView iv_item = (SimpleDraweeView) helper.getView(R.id.iv_item);
        // The image loads only when Constants.gift_cover is non-empty, and its url is built from
        // Gid.
        if (!TextUtils.isEmpty(Constants.gift_cover)) {
            Utils.setDraweeImage(iv_item, Utils.replaceGifUrl(Utils.getUrlById(String.valueOf(item.Gid))), imageWidth, imageHeight);
        }

        // The item root is forced to 90 by 98 dp on every bind, whatever the layout file says.
        View rlRoot = helper.getView(R.id.root_view);
        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        layoutParams.width = PhoneHelper.getInstance().dp2Px(90);
        layoutParams.height = PhoneHelper.getInstance().dp2Px(98);
        rlRoot.setLayoutParams(layoutParams);

        TextView giftSelectNum = helper.getTextView(R.id.tv_choose_gift_number);
        // A count of 0 hides the number but keeps its space and uses the unselected background;
        // any other count shows the number on the selected background.
        if (item.giftNumber == 0) {
            giftSelectNum.setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll_item).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_item_gift_bg));
        } else {
            giftSelectNum.setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_item).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_item_gift_selected_bg));
        }
        giftSelectNum.setText(String.valueOf(item.giftNumber));
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GivingGiftsBean> list = getList();
                GivingGiftsBean installBean;
                // Gifts are matched by Gid, not position. At a count of 99, further taps change
                // nothing and the listener is not called.
                for (int i = 0; i < list.size(); i++) {
                    installBean = list.get(i);
                    if (item.Gid == installBean.Gid) {
                        if (installBean.giftNumber < 99) {
                            installBean.giftNumber++;
                            if (itemListener != null) {
                                itemListener.onItemListener(installBean.giftNumber, item);
                            }
                        }
                    } else {
                        installBean.giftNumber = 0;
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public void setItemListener(AdapterGivingGiftsItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface AdapterGivingGiftsItemListener {
        /**
         * moneyNumber receives the gift's count after the increment, from 1 to 99.
         */
        void onItemListener(int moneyNumber, GivingGiftsBean giftsBean);
    }
}
