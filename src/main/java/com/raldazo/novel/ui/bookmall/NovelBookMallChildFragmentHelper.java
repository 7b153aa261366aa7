package com.raldazo.novel.ui.bookmall;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.novel.model.NovelBookBean;
import com.raldazo.novel.model.NovelBookMallAllBean;
import com.raldazo.novel.model.NovelBookMallBean;
import com.raldazo.novel.model.NovelBookMallOriginalBean;
import com.raldazo.novel.model.NovelItemInfoBean;
import com.raldazo.novel.utils.NovelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of one book-mall channel (getbooklist, 40 sections a page; status 200 is success): fetches a
 * page, keeps page 1 in the disk cache under "NOVEL_SAVE_KIND_" + type, and turns the sections into
 * the adapter's groups. Sections of style 4 and 11 are one banner row; style 13 one horizontally
 * scrolling row; styles 6-10, 12 and 14 a grid of covers three to a row; the others one list row
 * per book. A section shows its title row (with "more" when isshowmore) unless isshowtitle is 0.
 */
public class NovelBookMallChildFragmentHelper {

    public interface OnDataCallBackListener {
        /** bean and list are null when the page could not be had; msg is the server's message. */
        void onDataCallBack(NovelBookMallAllBean bean, List<NovelBookBean> list, String msg);
    }

    private static final int SPAN_ALL = 6, SPAN_GRID = 2;

    /**
     * Fetches a page of the channel. A pull-to-refresh goes to the network only; other loads fall
     * back to the last stored response when the network fails.
     */
    public void getNovelBookMallData(final String type, final String page, boolean isRefresh, final OnDataCallBackListener listener) {
        CanOkHttp.getInstance()
                .add("pagesize", "40")
                .add("page", page)
                .add("type", type)
                .addMap(App.getInstance().getNovelGetMap())
                .setCacheType(isRefresh ? CanOkHttp.CACHE_NONE : CanOkHttp.CACHE_ON_FAIL)
                .url(NovelUtils.getInterfaceApi("getbooklist"))
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        ResultBean resultBean = NovelUtils.getResultBean(result);
                        NovelBookMallAllBean bean = null;
                        try {
                            if (resultBean != null && resultBean.status == 200) {
                                bean = JSON.parseObject(resultBean.data, NovelBookMallAllBean.class);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            listener.onDataCallBack(null, null, resultBean == null ? "" : resultBean.msg);
                            return;
                        }
                        if ("1".equals(page)) {
                            bean.lastTime = System.currentTimeMillis();
                            NovelUtils.saveObject("NOVEL_SAVE_KIND_" + type, bean);
                        }
                        listener.onDataCallBack(bean, analyticNovelBookMallOriginalBeans(bean), resultBean.msg);
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        listener.onDataCallBack(null, null, msg);
                    }
                });
    }

    /** The adapter's groups for the sections of a page (empty sections left out). */
    public List<NovelBookBean> analyticNovelBookMallOriginalBeans(NovelBookMallAllBean allBean) {
        List<NovelBookBean> groups = new ArrayList<>();
        if (allBean == null || allBean.novleBooks == null) {
            return groups;
        }
        for (NovelBookMallOriginalBean section : allBean.novleBooks) {
            if (section == null || section.novel_info == null || section.novel_info.isEmpty()) {
                continue;
            }
            int style = section.getDisplay_type();
            NovelBookBean group = new NovelBookBean();
            group.styleType = style;
            group.list = new ArrayList<NovelBookMallBean>();
            boolean banner = style == 4 || style == 11;
            if (!banner && section.getIsshowtitle() != 0 && !TextUtils.isEmpty(section.title)) {
                NovelBookMallBean header = item(section, null, R.layout.item_read_chapter_group, SPAN_ALL);
                header.title = section.title;
                header.isshowmore = section.getIsshowmore();
                group.header = header;
            }
            if (banner || style == 13) {
                NovelBookMallBean row = item(section, null, banner ? R.layout.novel_view_book_mall_subject_12 : R.layout.novel_view_book_mall_subject_6, SPAN_ALL);
                for (NovelItemInfoBean info : section.novel_info) {
                    row.banners.add(item(section, info, 0, 0));
                }
                group.list.add(row);
            } else {
                boolean grid = style >= 6 && style <= 10 || style == 12 || style == 14;
                for (NovelItemInfoBean info : section.novel_info) {
                    group.list.add(item(section, info, grid ? R.layout.novel_item_bookcase_grid : R.layout.novel_item_search_result, grid ? SPAN_GRID : SPAN_ALL));
                }
            }
            groups.add(group);
        }
        return groups;
    }

    private static NovelBookMallBean item(NovelBookMallOriginalBean section, NovelItemInfoBean info, int layoutId, int spanSize) {
        NovelBookMallBean bean = new NovelBookMallBean();
        bean.layoutId = layoutId;
        bean.spanSize = spanSize;
        bean.styleType = section.getDisplay_type();
        bean.book_id = section.book_id;
        bean.is_limit_free_statistics = section.is_limit_free_statistics;
        bean.horizonratio = section.getHorizonratio();
        bean.isAutoSlide = section.getIsautoslide();
        bean.comicSize = section.novel_info.size();
        if (info != null) {
            bean.novel_id = info.novel_id;
            bean.novel_name = info.novel_name;
            bean.novel_des = info.novel_des;
            bean.novel_coverimg_addr = info.novel_coverimg_addr;
            bean.novel_wordscount = info.novel_wordscount;
            bean.novel_author_name = info.novel_author_name;
            bean.novel_type2 = info.novel_type2;
            bean.novel_type3 = info.novel_type3;
            bean.actUrl = info.action_url;
            bean.novel_book_list_content = info.novel_book_list_content;
            bean.novel_status = info.novel_status;
            bean.novel_renqi = info.novel_renqi;
            bean.is_free = info.is_free;
        }
        return bean;
    }
}
