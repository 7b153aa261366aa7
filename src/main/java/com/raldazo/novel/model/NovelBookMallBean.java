/*
 * Represents one item in the book-mall list: a novel, a row holding arowList or banners, or an ad
 * slot, along with its layout settings. arowList and banners start as empty lists, while
 * oldBanners starts as null. initIsShowChange derives isShowChange from comicSize, isshowchange
 * and the group size the caller passes in.
 */
package com.raldazo.novel.model;

import com.canyinghao.canadapter.much.MuchItemBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;

import java.util.ArrayList;
import java.util.List;

public class NovelBookMallBean extends MuchItemBean {

    /**
     * 是否需要切换下一组数据
     */
    public boolean isShowChange;
    /**
     * 滚动主推荐位的所在列表索引 用于重新设置适配器数据
     */
    public int index;
    public int styleType;
    public int novel_id;
    public int book_id;
    public int is_free;
    public String novel_coverimg_addr;
    public String novel_author_name;
    public String novel_type2;
    public String novel_type3;
    public String novel_name;
    public String novel_wordscount;
    public String novel_status;
    public String novel_des;
    public String novel_book_list_content;
    public String entry_words;
    public String novel_renqi;
    public String actUrl;//app内跳转链接
    public String title;
    /*
        限时免费信息
     */
    public int is_limit_free_statistics; //是否限免统计
    public int is_count_down; //是否显示倒计时
    public long count_down; //倒计时时间
    public boolean isShowAnime;//是否显示动画
    public int isshowdetail;//是否显示分类标签 0：不显示，1:显示
    public int isshowchange;//是否显示换一换 0：不显示，1:显示
    public int isshowmore;//是否显示更多
    public int order_type;//排序类型
    public int comicSize;//数据长度
    public int outerwidth;//容器边距
    public int interwidth;//item左右间距
    public String horizonratio;//横版模式的宽高比例
    public int isAutoSlide;//是否自动轮播
    public int changeindex;//换一换 index
    /*
        广告信息
     */
    public transient int sdkType;
    /**
     * These transient ad fields, including sdkType just above, are left out of Java serialization
     * and read back as 0 or null after a round trip.
     */
    public transient int sdkAdvPosition;
    public transient String advertiseSdkPlaceId;// 广告位对应sdk的广告id
    public transient String outAdvertisePlace;//固定广告的位置
    /**
     * Unlike the ad fields around it, this one is not transient, so Java serialization writes it
     * along with the item.
     */
    public ThirdPartyAdvBean thirdPartyAdvBean;
    public transient String umengAdvPostion;//友盟统计
    public transient String umengAdvType;
    public transient String umengAdvId;
    public transient int sdkAdvNum;
    //是否改变字体和间距
    public int changeFont;
    public int changeSpaceSize;
    //小说快捷入口推荐位
    public List<NovelBookMallBean> arowList = new ArrayList<>();
    //小说顶部轮播图
    public List<NovelBookMallBean> banners = new ArrayList<>();//当前页的轮播图

    //旧数据小说顶部轮播图
    public List<NovelBookMallBean> oldBanners;//当切换的数据为空时使用

    /**
     * Sets the flag only when comicSize holds at least three groups of changeNum, divides into
     * whole groups, and isshowchange is 1. For changeNum 3: comicSize 9 gives true, 6 fails the
     * minimum, and 10 leaves remainder 1. With changeNum 0 the minimum is 0, so a non-negative
     * comicSize reaches comicSize % 0 and throws ArithmeticException.
     */
    public void initIsShowChange(int changeNum) {
        if (comicSize >= changeNum * 3 && comicSize % changeNum == 0 && isshowchange == 1) {
            isShowChange = true;
        } else {
            isShowChange = false;
        }
    }
}
