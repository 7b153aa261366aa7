/*
 * Fills item_diamond_detail rows from DiamondDetailBean.DiamondRecord, showing the record content
 * and a relative time from DateHelper. A private helper can style the label part of a
 * "label:value" string.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.DiamondDetailBean;

public class WalletDiamondDetailAdapter extends CanRVAdapter<DiamondDetailBean.DiamondRecord> {
    public WalletDiamondDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_diamond_detail);
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, int i, DiamondDetailBean.DiamondRecord diamondRecord) {
        canHolderHelper.setText(R.id.tv_diamond_detail, diamondRecord.content);
        canHolderHelper.setText(R.id.tv_diamond_time, DateHelper.getInstance().getRencentTime(diamondRecord.time));
    }

    @Override
    protected void setItemListener(CanHolderHelper viewHolderHelper) {

    }
    /**
     * Styles the text up to and including the first colon. It tries the ASCII ':' first and the
     * full-width '：' only when there is no ASCII one, so for "Gift:3" the spans cover "Gift:" (0
     * to 5 exclusive). Null or empty input returns null, and text with neither colon comes back
     * without styling.
     */
    private SpannableString dealDetail(String detail){
        if (TextUtils.isEmpty(detail))return null;
        SpannableString spannableString = new SpannableString(detail);
        int index = detail.indexOf(":");
        if (index<0||index>detail.length()-1){
            index = detail.indexOf("：");
        }
        if (index<0||index>detail.length()-1)return spannableString;//样式异常
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FA7669"));
        // Scales the label to 1.17 times the surrounding text size, alongside the fixed color
        // above.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.17f);
        spannableString.setSpan(span,0,index+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan,0,index+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
