/*
 * Fills rows of a RecyclerView from CYCoinDetailBean.CyCoinItem items using the item_cycoin_detail
 * layout, showing the description, a relative time from DateHelper and a signed amount, with no
 * click handling. A private helper can also build a styled "title：desc" string.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.CYCoinDetailBean;

/**
 * 东漫币消费详情
 */
public class WalletCYCoinDetailAdapter extends CanRVAdapter<CYCoinDetailBean.CyCoinItem> {

    public WalletCYCoinDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_cycoin_detail);
    }
    @Override
    protected void setView(CanHolderHelper viewHolderHelper, int i, CYCoinDetailBean.CyCoinItem cyCoinItem) {
        viewHolderHelper.setText(R.id.tv_desc, cyCoinItem.prefix_str);
        viewHolderHelper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(cyCoinItem.created_time));
        // isget equal to 1 prints the amount with a plus sign, and any other value, including 0,
        // prints a minus sign, so cost_number 5 shows "+5" or "-5".
        if (1 == cyCoinItem.isget){
            viewHolderHelper.setText(R.id.tv_change,"+"+cyCoinItem.cost_number);
        }else {
            viewHolderHelper.setText(R.id.tv_change,"-"+cyCoinItem.cost_number);
        }

    }

    @Override
    protected void setItemListener(CanHolderHelper viewHolderHelper) {
    }
    /**
     * Appends title plus a full-width colon, colored and scaled to 1.17 times the normal size,
     * then desc unstyled. The span end is title.length()+1 so the colon is styled too. A null or
     * empty title drops the prefix, a null or empty desc drops the tail, and both empty give an
     * empty builder.
     */
    private SpannableStringBuilder dealDetail(String title, String desc){
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(title)){
            SpannableString spannableString = new SpannableString(title+"：");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FA7669"));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.17f);
            spannableString.setSpan(span,0,title.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan,0,title.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        if (!TextUtils.isEmpty(desc)){
            builder.append(desc);
        }

        return builder;
    }
}
