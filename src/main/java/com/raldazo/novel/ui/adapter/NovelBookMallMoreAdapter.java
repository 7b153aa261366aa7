/*
 * Fills each novel row from a NovelBookMoreBean and the single header from a
 * NovelBookMoreDataBean. The footer type is String but nothing is bound into it. The two
 * constructor values are read only inside the row tap, which may record a tracking event before
 * starting the detail screen.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.novel.model.NovelBookMoreBean;
import com.raldazo.novel.model.NovelBookMoreDataBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;

/**
 * The "more" list of one book-mall section: its banner image on top, then one row per novel
 * (cover, name, author, description, category / free-or-paid / word-count tags); a tap opens the
 * novel. In the limited-free section every opened novel is also tracked with the section's id.
 */
public class NovelBookMallMoreAdapter extends CanRVHeaderFooterAdapter<NovelBookMoreBean, NovelBookMoreDataBean, String> {

    private final boolean isLimitFreeStatistics;
    private final int bookId;

    public NovelBookMallMoreAdapter(RecyclerView recyclerView, boolean isLimitFreeStatistics, int bookId) {
        // The row layout is the search-result item, the header layout is the section banner item,
        // and the footer layout id is 0.
        super(recyclerView, R.layout.novel_item_search_result, R.layout.novel_view_book_mall_subject_4_item, 0);
        this.isLimitFreeStatistics = isLimitFreeStatistics;
        this.bookId = bookId;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final NovelBookMoreBean bean) {
        helper.setVisibility(R.id.ll_ad, View.GONE);
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_novel_cover), bean.novel_coverimg_addr);
        helper.setText(R.id.tv_novel_name, bean.novel_name);
        helper.setText(R.id.tv_author_name, bean.novel_author_name);
        helper.setText(R.id.tv_novel_desc, bean.novel_desc);
        // Tag 1 is hidden when class_name is empty.
        helper.setVisibility(R.id.tv_novel_tag_1, TextUtils.isEmpty(bean.class_name) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_novel_tag_1, bean.class_name);
        // Here tag 2 is only ever free or paid ("付费"), never a status text.
        helper.setText(R.id.tv_novel_tag_2, bean.is_free == 1 ? "免费" : "付费");
        // The long word count is formatted by NovelUtils.getStringByLongNumber before "字" is
        // appended.
        helper.setText(R.id.tv_novel_tag_3, NovelUtils.getStringByLongNumber(bean.novel_wordscount) + "字");
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // Tracking runs only when the flag is set and before the detail screen starts,
                // with bookId as a string, e.g. 42 becomes "42".
                if (isLimitFreeStatistics) {
                    RecordUserBehavior.getInstance().trackClickChangeData("NovelBookMallMore", String.valueOf(bookId), bean.novel_name);
                }
                NovelDetailActivity.startActivity(v, mContext, bean.novel_id);
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, NovelBookMoreDataBean header) {
        // A null header or an empty image hides the whole header view.
        boolean hasImage = header != null && !TextUtils.isEmpty(header.novel_book_img);
        helper.getConvertView().setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_image), header.novel_book_img);
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, String footer) {
    }
}
