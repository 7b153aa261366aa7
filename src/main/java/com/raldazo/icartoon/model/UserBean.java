/*
 * Holds the signed-in user's profile, counters, limits, auth blocks and card states as one
 * Serializable object mapped by fastjson, with some JSON keys renamed through @JSONField. Each
 * card kind comes as a card_ value, a days count and an is_ flag. The helper methods read the
 * flags, and getCardFreeReadBean also reads the values and a caller's daily count to build a
 * FreeReadBean.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable{
    public AuthData auth_data;
    private static final long serialVersionUID = 2710832853827122209L;
    /** 任务统计参数 */
    public AuthData task_data;

    /**
     * AuthData is a non-static inner class, so every instance belongs to an enclosing UserBean.
     * task_data uses the same shape.
     */
    public class AuthData implements Serializable{
        public String authcode;// 加密串
        public String expiry;// 过期时间
    }

    public String type;
    public String openid;
    public String accessToken;
    public String Utag_ids;
    public String Uname;
    public int Usex;
    public String Usign;
    public long Ubirthday;
    public String Umail;
    public String Uareacode;
    public int Utype;
    public long Uregtime;
    public String Uregip;
    public long logintime;
    public int isvip;
    public long vipoverday;

    @JSONField(name = "Ulevel")
    public int user_level;
    /**
     * The keys cross over: JSON Cexp fills the long CexpUp, while JSON oldCexp fills the int named
     * Cexp, so reading Cexp gives the payload's oldCexp value.
     */
    @JSONField(name = "Cexp")
    public long CexpUp;
    public long nextlevelexp;//下一等级的总经验
    @JSONField(name = "oldCexp")
    public int Cexp;
    public int Cactive;
    /**
     * The payload keys Cfocus, Cfans, Cgold, Cticket and recommend land in follow, fans, goldnum,
     * monthTicket and recommendTicket.
     */
    @JSONField(name = "Cfocus")
    public int follow;
    @JSONField(name = "Cfans")
    public int fans;
    @JSONField(name = "Cgold")
    public int goldnum;
    @JSONField(name = "Cticket")
    public int monthTicket;//票
    @JSONField(name = "recommend")
    public int recommendTicket;//推荐
    public int coins;
    public int diamonds;
    public int book_num;
    public boolean isUpgrade;//是否弹窗引导升级

    public int limitbook;//书架上限
    public int limitfocus;//关注上限
    public int limitcollect;//收藏上限
    public Limit limit;

    public String newactimg;
    public int ismkxq;//1-跳转漫客小强
    public String ecy_coin;//太阳礼物数量
    public String Uid;

    public int is_can_logoff;
    public int isnewuser;//新用户任务是否完成  1：完成


    public int view_keywords;//高亮关键词 0为关闭高亮 1为开启高亮
    public String deviceid;//设备信息 传入网关
    public int is_comment_picture;//评论是否可发图 0：不可发 1：可发
    public CommunityAuthData community_data;
    public CommerceAuthData commerceauth;
    public List<UserRoleInfo> roleinfo;
    /**
     * Each card kind has a card_ value, a matching _days count and an is_card_ flag. The methods
     * below treat a flag as active only when it equals exactly 1.
     */
    public long card_vip;
    public long card_vip_days;
    public int is_card_vip;
    public long card_adblock;
    public long card_adblock_days;
    public int is_card_adblock;
    public long card_gold_free;
    public long card_gold_free_days;
    public long card_platinum_free;
    public long card_platinum_free_days;
    public long card_black_free;
    public long card_black_free_days;
    public long card_supreme_free;
    public long card_supreme_free_days;
    public long card_double_up;
    public long card_double_up_days;
    public long card_triple_up;
    public long card_triple_up_days;
    public long card_quadruple_up;
    public long card_quadruple_up_days;
    public long card_discount_four;
    public long card_discount_four_days;
    public long card_discount_six;
    public long card_discount_six_days;
    public long card_discount_eight;
    public long card_discount_eight_days;
    public int is_card_gold_free;//黄金免费卡是否生效中
    public int is_card_platinum_free;
    public int is_card_black_free;
    public int is_card_supreme_free;
    public int is_card_double_up;
    public int is_card_triple_up;
    public int is_card_quadruple_up;
    public int is_card_discount_four;
    public int is_card_discount_six;
    public int is_card_discount_eight;

    public class CommunityAuthData implements Serializable {
        public int appid;
        public String authcode;
        public String expiry;//过期时间 时间戳
        public String imagedomain;//图片域名
        public String imagelimit;//图片大小限制 以,分隔
    }

    public class CommerceAuthData implements Serializable {
        public int appid;
        public String authcode;
        public String expiry;//过期时间 时间戳
        public String imagedomain;//图片域名
        public String imagelimit;//图片大小限制 以,分隔
    }

    public class UserRoleInfo implements Serializable {
        public int role_id;
        public String name;
        public String url;//主站展示小图标的url地址
        public int user_id;
        public String apply_info;
        public int apply_status;//申请状态 0未申请，1已申请，2审核中，3申请通过， 4申请未通过
        public String role_desc;
        public String apply_description;//申请说明
    }

    public class Limit implements Serializable {
        public int book;
        public int book_comic;
    }

    /**
     * 获取抽卡的次数
     * @return
     */
    public int getCardTimesCount() {
        // Flags are checked from the highest multiplier down, so the largest active one wins. With
        // is_card_double_up and is_card_triple_up both 1 the result is 3, and with no flag at 1 it
        // is 1.
        if (is_card_quadruple_up == 1) {
            return 4;
        } else if (is_card_triple_up == 1) {
            return 3;
        } else if (is_card_double_up == 1) {
            return 2;
        }

        return 1;
    }

    public boolean isHasCardTimesCount() {
        return getCardTimesCount() > 1;
    }

    public boolean isHasFreeReadCard() {
        // Reads only the four free-card flags; the card values, the days counts and the daily
        // count play no part.
        boolean isFreeCard = is_card_gold_free == 1 || is_card_platinum_free == 1 || is_card_black_free == 1 || is_card_supreme_free == 1;
        return isFreeCard;
    }

    public boolean isEnableFreeRead(){
        boolean isFreeCard = is_card_gold_free == 1 || is_card_platinum_free == 1 || is_card_black_free == 1 || is_card_supreme_free == 1;
        // Adds the gate of a positive Constants.getFreeCardCount(), a static value read on every
        // call. The gate applies to all four card kinds, including the two that
        // getCardFreeReadBean labels unlimited.
        boolean isHasFreeCardCount = Constants.getFreeCardCount() > 0;
        return isFreeCard && isHasFreeCardCount;
    }

    /**
     * Tests five cases in order: all card values negative, all flags off, supreme active, black
     * active, then platinum or gold active. state runs 1 to 4 across them, and only the last case
     * uses freeReadCardCount. payType is always 1.
     */
    public FreeReadBean getCardFreeReadBean(int freeReadCardCount) {
        FreeReadBean freeReadBean = new FreeReadBean();
        freeReadBean.payType = 1;
        // This branch is checked before the flags, so when all four values are below zero it wins
        // even if a flag is 1.
        if (card_gold_free < 0 && card_platinum_free < 0 && card_black_free < 0 && card_supreme_free < 0) {
            //未开通免费卡
            freeReadBean.title = "免费卡";
            freeReadBean.des = "未开通";
            freeReadBean.isAble = true;
            freeReadBean.state = 1;
            freeReadBean.iconId = R.mipmap.icon_zf_zzk;
            freeReadBean.freeCardType = 3;
        } else if (is_card_gold_free == 0 && is_card_platinum_free == 0 && is_card_black_free == 0 && is_card_supreme_free == 0) {
            if (card_supreme_free > 0) {
                freeReadBean.title = "至尊免费卡";
                freeReadBean.iconId = R.mipmap.icon_zf_zzk;
                freeReadBean.freeCardType = 6;
            } else if (card_black_free > 0) {
                freeReadBean.title = "黑金免费卡";
                freeReadBean.iconId = R.mipmap.icon_zf_hjk;
                freeReadBean.freeCardType = 5;
            } else if (card_platinum_free > 0) {
                freeReadBean.title = "白金免费卡";
                freeReadBean.iconId = R.mipmap.icon_zf_bjk;
                freeReadBean.freeCardType = 4;
            } else if (card_gold_free > 0) {
                freeReadBean.title = "黄金免费卡";
                freeReadBean.iconId = R.mipmap.icon_zf_hjka;
                freeReadBean.freeCardType = 3;
            } else{
                freeReadBean.title = "免费卡";
                freeReadBean.iconId = R.mipmap.icon_zf_zzk;
                freeReadBean.freeCardType = 3;
            }
            freeReadBean.des = "已过期";
            freeReadBean.isAble = true;
            freeReadBean.state = 2;
        } else if (is_card_supreme_free == 1) {
            freeReadBean.title = "至尊免费卡";
            freeReadBean.iconId = R.mipmap.icon_zf_zzk;
            freeReadBean.freeCardType = 6;
            freeReadBean.des = "不限次数";
            freeReadBean.isAble = true;
            freeReadBean.state = 3;
        } else if (is_card_black_free == 1) {
            freeReadBean.title = "黑金免费卡";
            freeReadBean.iconId = R.mipmap.icon_zf_hjk;
            freeReadBean.freeCardType = 5;
            freeReadBean.des = "不限次数";
            freeReadBean.isAble = true;
            freeReadBean.state = 3;
        } else {
            if (is_card_platinum_free == 1) {
                freeReadBean.title = "白金免费卡";
                freeReadBean.iconId = R.mipmap.icon_zf_bjk;
                freeReadBean.freeCardType = 4;
            } else if (is_card_gold_free == 1) {
                freeReadBean.title = "黄金免费卡";
                freeReadBean.iconId = R.mipmap.icon_zf_hjka;
                freeReadBean.freeCardType = 3;
            }
            // Counts of zero or below print as 0 and disable the entry. A count of 3 gives 今日剩余3次
            // with isAble true, while -2 gives 今日剩余0次 with isAble false.
            freeReadBean.des = "今日剩余" + (freeReadCardCount <= 0 ? "0" : freeReadCardCount) + "次";
            freeReadBean.isAble = freeReadCardCount <= 0 ? false : true;
            freeReadBean.state = 4;
        }

        return freeReadBean;
    }
}
