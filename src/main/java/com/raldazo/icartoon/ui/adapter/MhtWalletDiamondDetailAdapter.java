/*
 * Binds diamond history rows with the record's content, its time formatted by
 * DateHelper.getRencentTime, and a fixed icon. dealDetail colours and enlarges the part of a text
 * up to and including its first colon, trying an ASCII colon before a full-width one.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.DiamondDetailBean;

public class MhtWalletDiamondDetailAdapter extends CanRVAdapter<DiamondDetailBean.DiamondRecord> {
    public MhtWalletDiamondDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_diamond_detail_mht);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final DiamondDetailBean.DiamondRecord item) {
        helper.setText(R.id.tv_desc, item.content);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(item.time));
        helper.setImageResource(R.id.iv_logo, R.mipmap.icon_mine_guobi);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    /**
     * Null or empty content yields null rather than an empty span.
     */
    private SpannableString dealDetail(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        SpannableString spannableString = new SpannableString(content);

        int index = content.indexOf(":");

        // When no ASCII colon is found, the search is retried with the full-width colon.
        if (index >= 0 && index <= content.length() - 1) {

        } else {
            index = content.indexOf("：");
        }
        // With neither colon present, the text is returned unstyled.
        if (index >= 0 && index <= content.length() - 1) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FA7669"));
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.17f);
            // The end is index + 1 so the colon itself is styled; for "Buy:10" the span covers 0
            // to 4.
            spannableString.setSpan(foregroundColorSpan, 0, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(relativeSizeSpan, 0, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
