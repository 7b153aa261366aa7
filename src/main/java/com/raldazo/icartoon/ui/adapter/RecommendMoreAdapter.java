package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.BookInfoBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * A book list (getbookinfo): a header with the list's cover, name, author, update date and summary,
 * a row per comic (cover, name, feature, author, collected mark) and an end-of-list footer. A comic
 * opens its web page when it has one, else its detail page.
 */
public class RecommendMoreAdapter extends CanRVHeaderFooterAdapter<BookInfoBean.BookListBean, BookInfoBean, String> {

    public RecommendMoreAdapter(RecyclerView recyclerView, int type) {
        this(recyclerView, type, R.layout.item_recommend_more_list_header);
    }

    RecommendMoreAdapter(RecyclerView recyclerView, int type, int headerLayoutId) {
        super(recyclerView, R.layout.item_recommend_more_list, headerLayoutId, R.layout.item_recommend_more_list_footer);
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, BookInfoBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_cover), bean.img_url);
        helper.setText(R.id.tv_book_name, bean.book_name);
        helper.setText(R.id.tv_user_name, bean.user_name);
        helper.setText(R.id.tv_update_time, bean.updatetime > 0 ? DateHelper.getInstance().getDataString_2(bean.updatetime) : "");
        helper.setText(R.id.tv_summary, bean.summary);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final BookInfoBean.BookListBean bean) {
        bindBook(helper.getConvertView(), bean);
        helper.setText(R.id.tv_author, bean.author_name);
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, String footer) {
        helper.setText(R.id.tv_no_more, R.string.msg_no_more_data_available);
    }

    /**
     * Fills the cover, name, feature and collected mark of a book-list comic view (sdv_cover,
     * tv_name, tv_desc, tv_collected) and makes it open the comic; shared with the other book-list
     * adapters.
     */
    static void bindBook(View view, final BookInfoBean.BookListBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) view.findViewById(R.id.sdv_cover), TextUtils.isEmpty(bean.img_url) ? Utils.replaceFrontUrl_3_4(bean.comic_id) : bean.img_url);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.cartoon_name);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(TextUtils.isEmpty(bean.content) ? bean.comic_feature : bean.content);
        view.findViewById(R.id.tv_collected).setVisibility(bean.isCollected ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.url)) {
                    WebActivity.startActivity(v.getContext(), v, bean.url);
                } else if (!"0".equals(bean.comic_id)) {
                    Utils.startDetailActivity(v, v.getContext(), bean.comic_id, bean.cartoon_name, "book_list");
                }
            }
        });
    }
}
