/*
 * Fetches the index rank data and parses it into RankIndexDetailBean sections. Each section that
 * holds comics becomes a MainRankBean with an optional header, a footer and one row item whose
 * comic list is capped by the section's display type. addHeader must run before addArowContent,
 * which fills in header counts. Results always go through OnDataCallBackListener, and the listener
 * may be null. On any failure the section list is null, the MainRankBean list is a new empty one,
 * and a message is given.
 */
package com.raldazo.icartoon.ui.main;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MainRankBean;
import com.raldazo.icartoon.model.RankIndexDetailBean;
import com.raldazo.icartoon.model.RankIndexDetailItemBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RankIndexDetailHelper {


    /**
     * On success list is the parsed sections and errorMsg is null. On failure list is null,
     * recommendBeanList is empty and errorMsg holds the server or network-error message.
     */
    public interface OnDataCallBackListener {
        void onDataCallBack(List<RankIndexDetailBean> list, List<MainRankBean> recommendBeanList, String errorMsg);
    }

    public void getRankDetailHelper(final Context context, final OnDataCallBackListener callBackListener) {
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getIndexRankData"))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean bean = Utils.getResultBean(response);
                        // Status 0 means success; any other status passes the server's own msg to
                        // the listener.
                        if (bean != null && bean.status == 0) {
                            List<RankIndexDetailBean> list = null;
                            try {
                                // A parse exception leaves list null, which is reported as a
                                // network error below.
                                list = JSON.parseArray(bean.data, RankIndexDetailBean.class);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            if (list != null) {
                                if (callBackListener != null) {
                                    callBackListener.onDataCallBack(list, analyticRankDetailBeans(list), null);
                                }
                            } else {
                                if (callBackListener != null) {
                                    callBackListener.onDataCallBack(null, getInterval(), getStringMsg(R.string.msg_network_error));
                                }
                            }
                        } else if (bean != null) {
                            if (callBackListener != null) {
                                callBackListener.onDataCallBack(null, getInterval(), bean.msg);
                            }
                        } else {
                            if (callBackListener != null) {
                                callBackListener.onDataCallBack(null, getInterval(), getStringMsg(R.string.msg_network_error));
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, int errorType, String msg) {
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, getInterval(), getStringMsg(com.raldazo.icartoon.R.string.msg_network_error));
                        }
                    }
                });
    }


    /***
     * 解析数据
     */
    private List<MainRankBean> analyticRankDetailBeans(List<RankIndexDetailBean> list) {
        // Starts from a fresh empty list, so the result only holds sections that pass the check
        // below.
        List<MainRankBean> rankBeans = getInterval();

        for (int i = 0; i < list.size(); i++) {
            RankIndexDetailBean bean = list.get(i);
            // Sections with no comics are skipped, so the result can be shorter than the input.
            if (bean == null || bean.list == null || bean.list.isEmpty() || bean.list.size() == 0) {
                continue;
            }
            MainRankBean mainBean = new MainRankBean();
            mainBean.styleType = bean.getDisplay_type();
            // The header must exist before addArowContent runs, since that method records the
            // comic count on it.
            addHeader(mainBean, bean);
            //添加尾部
            addFooter(mainBean, bean);
            //添加漫画信息
            addArowContent(mainBean, bean);
            rankBeans.add(mainBean);
        }
        return rankBeans;
    }

    /**
     * Maps display type to a comic limit and layout: types 1, 2, 4 and 6 take 5 comics, 3 takes 3,
     * 5 and 8 take 6, and 7, 9 and 10 take 4. Any other type leaves mainBean.list empty. Example:
     * type 3 with 8 comics gives one row holding the first 3.
     */
    private void addArowContent(MainRankBean mainBean, RankIndexDetailBean indexBean) {
        List<RankIndexDetailItemBean> list = new ArrayList<>();
        int style_type = indexBean.getDisplay_type();
        //记录头部
        if (null != mainBean.header) {
            // header is only ever set by addHeader with a RankIndexDetailItemBean, so the cast
            // holds. comicSize records the full section size, not the capped one, and changeindex
            // restarts at 0.
            RankIndexDetailItemBean header = (RankIndexDetailItemBean) mainBean.header;
            header.comicSize = indexBean.list.size();
            header.changeindex = 0;
        }
        switch (style_type) {
            case 1:
                processingData(5,
                        style_type,
                        R.layout.view_main_rank_1,
                        list,
                        indexBean);
                break;
            case 2:
                processingData(5,
                        style_type,
                        R.layout.view_main_rank_2,
                        list,
                        indexBean);
                break;
            case 3:
                processingData(3,
                        style_type,
                        R.layout.view_main_rank_3,
                        list,
                        indexBean);
                break;
            case 4:
                processingData(5,
                        style_type,
                        R.layout.view_main_rank_4,
                        list,
                        indexBean);
                break;
            case 5:
                processingData(6,
                        style_type,
                        R.layout.view_main_rank_5,
                        list,
                        indexBean);
                break;
            case 6:
                processingData(5,
                        style_type,
                        R.layout.view_main_rank_6,
                        list,
                        indexBean);
                break;
            case 7:
                processingData(4,
                        style_type,
                        R.layout.view_main_rank_7,
                        list,
                        indexBean);
                break;
            case 8:
                processingData(6,
                        style_type,
                        R.layout.view_main_rank_8,
                        list,
                        indexBean);
                break;
            case 9:
                processingData(4,
                        style_type,
                        R.layout.view_main_rank_9,
                        list,
                        indexBean);
                break;
            case 10:
                processingData(4,
                        style_type,
                        R.layout.view_main_rank_10,
                        list,
                        indexBean);
                break;
        }
        mainBean.list = list;
    }

    /**
     * Builds one row item that copies the first comic's fields, spans 6 and carries the section
     * name. It then appends up to choose comics to that item's arowList. Example: choose 5 with 3
     * comics adds all 3; with 8 comics it adds the first 5. The first comic appears both as the
     * row's own fields and as arowList's first entry.
     */
    private void processingData(int choose,
                                int style_type,
                                int resId,
                                List<RankIndexDetailItemBean> list,
                                RankIndexDetailBean bean) {
        if (bean.list == null || bean.list.size() == 0) {
            return;
        }
        //第一个漫画
        List<RankIndexDetailItemBean> arowList = bean.list;
        RankIndexDetailItemBean itemBean = createRDBean(arowList.get(0), bean, style_type);
        itemBean.styleType = style_type;
        itemBean.layoutId = resId;
        itemBean.spanSize = 6;
        itemBean.headerTitle = bean.name;
        //最多取前 choose 个漫画数据
        for (int i = 0; i < bean.list.size(); i++) {
            RankIndexDetailItemBean blb = bean.list.get(i);
            if (itemBean == null) {
                break;
            }
            if (i < choose) {
                itemBean.arowList.add(blb);
            } else {
                break;
            }
        }
        list.add(itemBean);
    }

    /**
     * Copies only id, author, count, name and sort list from the given comic, and tags the copy
     * with the display type.
     */
    private RankIndexDetailItemBean createRDBean(RankIndexDetailItemBean blb, RankIndexDetailBean recommendBean, int style_type) {
        RankIndexDetailItemBean itemBean = new RankIndexDetailItemBean();

        itemBean.comic_id = blb.comic_id;
        itemBean.author_name = blb.author_name;
        itemBean.count_num = blb.count_num;
        itemBean.comic_name = blb.comic_name;
        itemBean.sort_typelist = blb.sort_typelist;

        itemBean.styleType = style_type;

        return itemBean;
    }


    /***
     * 添加尾部
     */
    private void addFooter(MainRankBean bean, RankIndexDetailBean recommendBean) {
        RankIndexDetailItemBean headerItem = new RankIndexDetailItemBean();
        headerItem.spanSize = 6;
        headerItem.layoutId = R.layout.item_main_footer;
        headerItem.styleType = recommendBean.getDisplay_type();
        bean.footer = headerItem;
    }

    /***
     * 如果不需要显示总标题则不添加总标题
     */
    private void addHeader(MainRankBean bean, RankIndexDetailBean recommendBean) {
        boolean isShowTitle = recommendBean.getIsShowTitle();
        if (isShowTitle) {
            RankIndexDetailItemBean header = new RankIndexDetailItemBean();
            header.spanSize = 6;
            header.layoutId = R.layout.item_main_rank_tab;
            header.styleType = recommendBean.getDisplay_type();
            //添加标题数据/构造需要的数据
            header.type = recommendBean.type;
            header.headerTitle = recommendBean.name;
            header.headerType = recommendBean.type;
            bean.header = header;
        }
    }

   /**
    * Returns a new empty list on each call; it also serves as the empty recommendation list passed
    * on failures.
    */
   public List<MainRankBean> getInterval() {
        List<MainRankBean> list = new ArrayList<>();
        return list;
    }

    /**
     * 根据资源ID获取字符串
     */
    private String getStringMsg(int resId) {
        return App.getInstance().getApplicationContext().getString(resId);
    }
}
