package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页banner，和推荐位布局
 */
public class MainRecommendComicBean extends MuchItemBean {
    /**
     * 1：无标题，单个本子，2：无标题，单个轮播，3：无标题，三个本子，4：标题，二个本子，5：标题，二个本子，有更多按钮,6：banner加灰色分隔条 7:APP内 专题 8：广告 9:单个本子潜入轮播大图 10:一个大topic，多个作品 11：本子列表 12：二级分类 13：提示条 14：二级分类 17：大的视频广告 18：上下文字广告 19：标题，单个B类型本子 20:上下图文 21:左右图文,无上下间距 22: 网银充值 23:签到 24：带文字提示条的soucre 25：左右图文, 有上下间距,26:编辑推荐 27：通栏banner轮播图 28：三方广告 29相关作品 30作家列表
     */
    public int styleType;
    /**
     * for 24
     * 提示文字
     */
    public String element_text;

    /**
     * 获取的主题ID
     */
    public int groupId;
    /**
     * 1：有没有标题，2：标题不一样图片有十条线，3：标题内容一样（底部有一条灰线）4.上面有标题和更多文字，不带图片
     */
    public int interwidth;

    public int outerwidth;

    /**
     * for1,9,10,17,20，21,25
     * 头部图片地址
     */
    public String element_image;

    /**
     * for10,19,20，29
     * 副标题
     */
    public String title;

    /**
     * for11，10，19
     * 适用in moduel 10,列表最后一个文案
     */
    public String hot;

    /**
     * 设置是否显示换一批
     */
    public int changeFont;


    /**
     * 设置首页更多位于每排的位置顺序
     */
    public int changeindex;

    /**
     * for27,繼從後面接口返回的字符串
     * 介面顏色值
     */
    public String horizonratio;

    /**
     * for17
     * target url
     */
    public String actUrl;

    /**
     * for17
     * picture url
     */
    public String actImgUrl;

    /**
     * for 3,4
     * Comic ID
     */
    public String comicId;

    /**
     * 是否显示更多标识
     */
    public int isshowmore;
    //对应于@isshowmore ，1显示，其他值不显示more图片



    /**
     * isshowdetail=0 for moudle 19不显示，不等于0显示 更多按钮
     */
    public int isshowdetail;
    /**
     * show_more_url
     */
    public String show_more_url;

    /**
     * for 3,4 as默认标题  仅对moudle 3生效，用于陈明所有为仅对book书籍进行
     */
    public String comicName;

    /**
     * for 11 列表模式
     */
    public int comicSize;

    /**
     * for 3,4,5
     */
    public String comicFeature;

    /**
     * for11
     * comick score
     */
    public float comicScore;
    /**
     * for11
     */
    public String reward;
    /**
     * for3，4
     * py_type: 1Tid,2Wid
     */
    public String py_type;

    /**
     * value_type
     * 1:comic,2:topic
     */
    public String value_type;


    /**
     * Starts as an empty list, unlike banners, oldBanners and tags, which stay null until
     * assigned.
     */
    public List<MainRecommendComicBean> arowList = new ArrayList<>();

    /**
     * 本子的更新时间
     */
    public long comicUpdateTime;

    /**
     * 本子的最新章节名
     */
    public String newChapter;

    // 0 = false, 1 = true. 是否显示换一批
    public int                     isshowchange;


    /**
     * banner列表
     */
    public List<MainRecommendComicBean> banners;

    /**
     * images_style =8 单行的banner位置
     */
    public int showInBookPostion; //0：左边 1:右边 2:通栏，本地的

    /**
     * 是否轮播
     */
    public int isAutoSlide = 0; //0：不轮播 1:轮播 3:位于书架


    /**
     * 用于标识，默认topic报错，点击更多再刷新book列表，本地的
     */
    public List<MainRecommendComicBean> oldBanners;

    /**
     * 用于标识是否 点击换一批显示动画，本地的
     */
    public boolean isShowAnime = false;

    /**
     * 用于标识是否 点击换一批按钮可以往下移动，本地的
     */
    public boolean isShowChange = false;


    public int changeSpaceSize; //设置换一批和左边间隙，本地的


    /**
     * 滚动还是平铺，本地的
     * 0:滚动   1：平铺
     */
    public int bookcomic_imgstyle = 0;


    //三方广告
    public ThirdPartyAdvBean thirdPartyAdvBean;


    // SDK 类型 本地的: 1 阿里妈妈,2 友盟,3黎曼,4 广发，5 三星，6csjsp，99不需要sdk ，服务器请求失败
    public transient int sdkType = 0;

    //如果首页推荐位为sdk广告，且sdk返回为空时，取对应的后台广告，该字段表示的是第几个后台的广告
    public transient int sdkAdvNum = 0;
    //sdk广告的位置 本地的 100:左边大图，101：中间的标题下面，103，中间的标题上面，104中间的线上面
    public transient int sdkAdvPosition;

// for 12走book/topList  type=1 , 走topic/topList  type=2
    //for 14走book/TypeComic 后面一个参数为int的type

    /**
     * for 5
     * published_status = 1：已出版 published_status = 2：连载中
     * country=1：国产  country=2：日韩 country=3：欧美
     */
    public int index;
    /**
     * for 12
     */
    public int book_id;
    
    /**
     * tags is null until assigned, so check it before iterating.
     */
    public List<String> tags;
    public int order_type;

    /**
     * Enables change-batch only when there are at least three full groups. With num 3, comicSize 9
     * gives true, 6 gives false because there are too few, and 10 gives false because it is not a
     * multiple. Any isshowchange other than 1 also gives false. num must be non-zero, or the
     * modulo throws ArithmeticException.
     */
    public void initIsShowChange(int num){// num每组本子数
        // comicSize >= num*3 requires three groups, and comicSize % num == 0 requires the last
        // group to be full.
        if (comicSize >= num*3 && comicSize % num == 0 && isshowchange == 1){ //有下一批书可以更换
            isShowChange = true;
        }else {
            isShowChange = false;
        }
    }

    //华为广告
    public transient String advertiseSdkPlaceId;
    public transient String outAdvertisePlace; //外部的广告位置ID(非sdk广告)
    //友盟广告
    public transient String umengAdvPostion, umengAdvId, umengComicId, umengAdvType;
}
