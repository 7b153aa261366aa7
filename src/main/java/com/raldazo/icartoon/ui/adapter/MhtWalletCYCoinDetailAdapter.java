/*
 * Binds coin history rows. Each CyCoinItem shows its prefix and tail joined by a full-width colon,
 * a time from created_time formatted by DateHelper.getRencentTime, and an icon picked by isget.
 * dealDetail builds a styled string in which the title and its colon are coloured and enlarged,
 * followed by the plain remind text.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.CYCoinDetailBean;

public class MhtWalletCYCoinDetailAdapter extends CanRVAdapter<CYCoinDetailBean.CyCoinItem> {
    public MhtWalletCYCoinDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_cycoin_detail_mht);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final CYCoinDetailBean.CyCoinItem item) {

        // Plain string joining is used, so a null part appears as the text "null".
        helper.setText(R.id.tv_desc, item.prefix_str + "：" + item.tail_str);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(item.created_time));

        // isget equal to 1 uses the incoming-coin icon; every other value uses the other icon.
        if (1 == item.isget) {
            helper.setImageResource(R.id.iv_logo, R.mipmap.cycoin_in);
        } else {
            helper.setImageResource(R.id.iv_logo, R.mipmap.icon_mine_ciyuan);
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    /**
     * Returns an empty builder when both arguments are null or empty; a title alone gets its
     * styled colon.
     */
    private SpannableStringBuilder dealDetail(String title, String remind) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(title)) {
            SpannableString titleSpanStr = new SpannableString(title + "：");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FA7669"));
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.17f);
            // The span covers the title plus the appended colon; for title "ab" it runs from 0 to
            // 3, and text inserted at either edge is not included.
            titleSpanStr.setSpan(foregroundColorSpan, 0, title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSpanStr.setSpan(relativeSizeSpan, 0, title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(titleSpanStr);
        }

        if (!TextUtils.isEmpty(remind)) {
            ssb.append(remind);
        }

        return ssb;
    }

}
