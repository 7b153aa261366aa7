/*
 * Fetches detailed ranking data and turns it into rows ready for display. getRankDetailHelper
 * requests the getranklistdetail interface for one rank_type with a limit of 10, unwraps the reply
 * through Utils.getResultBean and parses its data as a RankDetailBean array. On success the
 * listener gets the raw beans plus the converted rows; on any failure it gets null, a single
 * interval row and an error message. The conversion puts the interval row first, then one
 * MainRankBean per non-empty ranking with an optional header, a footer and one content item
 * holding up to 5 or 6 comics. No state is kept between calls.
 */
package com.raldazo.icartoon.ui.main;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MainRankBean;
import com.raldazo.icartoon.model.RankDetailBean;
import com.raldazo.icartoon.model.RankDetailItemBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RankDetailHelper {


    /**
     * newData is null exactly when a failure is reported, and saveData always holds at least the
     * interval row. The string is null on success and carries the error message otherwise.
     */
    public interface OnDataCallBackListener {
        void onDataCallBack(List<RankDetailBean> newData, List<MainRankBean> saveData, String throwable);
    }

    public RankDetailHelper() {
    }


    /**
     * The context serves only as the request tag, and the listener may be null because every call
     * to it is guarded.
     */
    public void getRankDetailHelper(final Context context, final String rank_type, final OnDataCallBackListener callBackListener) {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getranklistdetail"))
                .add("rank_type", rank_type)
                .add("limit", "10")
                .add("stat_type", "")
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object json) {
                ResultBean resultBean = Utils.getResultBean(json);

                // A status of 0 counts as success; any other status passes the server's msg
                // through to the listener.
                if (resultBean != null && resultBean.status == 0) {
                    List<RankDetailBean> beans = null;
                    try {
                        // A parse failure leaves beans null, which is reported as a network error.
                        beans = JSON.parseArray(resultBean.data, RankDetailBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (beans != null) {
                        if (callBackListener != null) callBackListener.onDataCallBack(beans, analyticRankDetailBeans(beans), null);
                    } else {
                        if (callBackListener != null) callBackListener.onDataCallBack(null, getInterval(), getStringMsg(R.string.msg_network_error));
                    }
                } else if (resultBean != null) {
                    if (callBackListener != null) callBackListener.onDataCallBack(null, getInterval(), resultBean.msg);
                } else {
                    if (callBackListener != null) callBackListener.onDataCallBack(null, getInterval(), getStringMsg(R.string.msg_network_error));
                }
            }

            @Override
            public void onFailure(int type, int errorCode, String msg) {
                if (callBackListener != null) callBackListener.onDataCallBack(null, getInterval(), getStringMsg(R.string.msg_network_error));
            }
        });
    }

    /**
     * 解析推荐排行数据
     *
     * @return 可直接使用的显示数据
     */
    private List<MainRankBean> analyticRankDetailBeans(List<RankDetailBean> data) {
        //处理过后数据
        List<MainRankBean> lastDatas = getInterval();//为确保数据完整性先加入一个间隔数据
        // 解析推荐排行数据
        for (int i = 0; i < data.size(); i++) {
            // The result list already starts with the interval row, so a reply with 3 rankings,
            // one of them empty, yields 3 rows: the interval and 2 rankings.
            RankDetailBean rankDetailBean = data.get(i);
            if (rankDetailBean == null || rankDetailBean.list == null) continue;//以防后台返回的数据是null
            if (rankDetailBean.list.isEmpty()) {
                continue;
            }

            MainRankBean newsMainRankBean = new MainRankBean();
            newsMainRankBean.styleType = rankDetailBean.getDisplay_type();

            // addHeader must run before addArowContent, which reads the header it sets to fill in
            // the comic count.
            addHeader(newsMainRankBean, rankDetailBean);
            addFooter(newsMainRankBean, rankDetailBean);
            addArowContent(newsMainRankBean, rankDetailBean);
            lastDatas.add(newsMainRankBean);
        }
        return lastDatas;
    }


    /**
     * 开始处理纵向数据
     *
     * @param newsMainRankBean
     * @param rankDetailBean
     */
    private void addArowContent(MainRankBean newsMainRankBean, RankDetailBean rankDetailBean) {
        ArrayList<RankDetailItemBean> contents = new ArrayList<>();

        int style_Type = rankDetailBean.getDisplay_type();
        // The header exists only when the title is shown. comicSize is the full list size, not the
        // capped count: 8 comics in a day ranking give comicSize 8 but only 5 shown.
        if (newsMainRankBean.header != null) {
            RankDetailItemBean tempHeaderBean = (RankDetailItemBean) newsMainRankBean.header;
            tempHeaderBean.comicSize = rankDetailBean.list.size();//漫画数量
            tempHeaderBean.changeindex = 0;//赋值查看位置为0
        }

        // Display types 1 to 4 show up to 5 comics and type 5 shows up to 6. Any other type adds
        // no content item, but the row is still kept with an empty list.
        switch (style_Type) {

            case 1://日榜
                processingData(5, 1, R.layout.view_main_rank_day, contents, rankDetailBean);
                break;

            case 2://周榜
                processingData(5, 2, R.layout.view_main_rank_week, contents, rankDetailBean);
                break;

            case 3://月榜
                processingData(5, 3, R.layout.view_main_rank_month, contents, rankDetailBean);
                break;

            case 4://黑马榜
                processingData(5, 4, R.layout.view_main_rank_dark_horse, contents, rankDetailBean);
                break;

            case 5:
                processingData(6, 5, R.layout.view_main_rank_dark_total, contents, rankDetailBean);
                break;
            default:
                break;
        }

        // The list is always set, even when empty, so a row with no content still renders.
        newsMainRankBean.list = contents;//确保空数据正常显示
    }

    /**
     * 统一规范处理数据
     *
     * @param view_Layout_Size uiLayout下comic的数量
     * @param style_Type       数据的展示类型
     * @param layoutId         layoutId
     * @param data             返回需要添加的数据
     * @param rankDetailBean   保存需要的对应数据
     */
    private void processingData(int view_Layout_Size,
                                int style_Type, int layoutId,
                                List<RankDetailItemBean> data, RankDetailBean rankDetailBean) {
        //确保数据存在没有null的现象
        if (rankDetailBean.list == null || rankDetailBean.list.size() == 0) {
            // An empty ranking adds nothing to data.
            return;
        }


        RankDetailItemBean tempHeaderBean;//新Bean添加arowList
        RankDetailItemBean comicBean;

        //1.创建headerBean  //设置数据支元素位置
        tempHeaderBean = createRDBean(rankDetailBean.list.get(0), rankDetailBean, style_Type);
        // The container item copies its fields from the first comic, spans all 6 columns and uses
        // the layout of its display type.
        tempHeaderBean.styleType = style_Type;
        tempHeaderBean.layoutId = layoutId;
        tempHeaderBean.spanSize = 6;

        //填充数据
        for (int j = 0; j < rankDetailBean.list.size(); j++) {
            comicBean = rankDetailBean.list.get(j);
            // Stops at the cap. With a cap of 5, indexes 0 to 4 are added, so the first comic
            // appears both in the container's own fields and as arowList[0].
            if (tempHeaderBean == null || j >= view_Layout_Size) {
                break;//预防由于意外情况导致的越界情况
            }

            tempHeaderBean.arowList.add(comicBean);//添加到二级数据中
        }

        //新建Bean对象传递到数据中
        data.add(tempHeaderBean);
    }


    /**
     * 创建RankDetailItemBean
     *
     * @param comicBean
     * @param rankDetailBean
     * @param style_type
     */
    private RankDetailItemBean createRDBean(RankDetailItemBean comicBean, RankDetailBean rankDetailBean, int style_type) {
        //lastBean表示新数据添加

        RankDetailItemBean lastBean = new RankDetailItemBean();

        //从第一个数据开始
        lastBean.comic_id = comicBean.comic_id;
        lastBean.author = comicBean.author;  // 作者
        lastBean.num = comicBean.num;
        lastBean.name = comicBean.name;  //  名字
        lastBean.comic_type = comicBean.comic_type;

        // Only the five fields above are copied from the comic; everything else on the new item
        // keeps its default value.
        lastBean.styleType = style_type;

        return lastBean;
    }

    /**
     * 添加尾部
     *
     * @param newsMainRankBean
     * @param hotRecommendBean
     */
    private void addFooter(MainRankBean newsMainRankBean, RankDetailBean hotRecommendBean) {
        // Every ranking row gets a full-width footer, whether or not its title is shown.
        RankDetailItemBean footerBean = new RankDetailItemBean();
        footerBean.spanSize = 6;
        footerBean.layoutId = R.layout.item_main_footer;
        footerBean.styleType = hotRecommendBean.getDisplay_type();

        newsMainRankBean.footer = footerBean;
    }

    /**
     * 添加头部
     *
     * @param newsMainRankBean
     * @param hotRecommendBean
     */
    private void addHeader(MainRankBean newsMainRankBean, RankDetailBean hotRecommendBean) {
        // Rankings that hide their title get no header, and addArowContent then skips setting the
        // comic count.
        if (hotRecommendBean.getIsShowTitle()) {

            RankDetailItemBean headerBean = new RankDetailItemBean();
            headerBean.spanSize = 6;
            headerBean.layoutId = R.layout.item_main_rank_tab;
            headerBean.styleType = hotRecommendBean.getDisplay_type();
            headerBean.headerTitle = hotRecommendBean.name;
            headerBean.headerType = hotRecommendBean.type;

            newsMainRankBean.header = headerBean;
        }
    }


    /**
     * Builds a fresh list each call holding one spacer row, with style type 0, an empty content
     * list and only a footer, so callers can append to it freely.
     */
    public List<MainRankBean> getInterval() {
        List<MainRankBean> intervals = new ArrayList<>();
        MainRankBean intervalBean = new MainRankBean();
        intervalBean.styleType = 0;
        //添加一个尾部元素
        RankDetailItemBean footerBean = new RankDetailItemBean();
        footerBean.spanSize = 6;
        footerBean.layoutId = R.layout.item_main_footer;
        footerBean.styleType = 0;

        intervalBean.footer = footerBean;
        intervalBean.list = new ArrayList<>();
        intervals.add(intervalBean);
        return intervals;
    }

    /**
     * Resolves the message through the application context, not the context passed in for the
     * request.
     */
    private String getStringMsg(int msgId) {
        return App.getInstance().getApplicationContext().getString(msgId);
    }

}
