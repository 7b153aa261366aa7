/*
 * Holds a user's counters, limits and card states as a Serializable record mapped by fastjson,
 * with each card kind grouped as a value, a days count and an is_ flag. Its helper methods match
 * UserBean's. The multiplier count comes from the double, triple and quadruple flags, and the
 * free-read checks read the four free-card flags, with one of them also requiring a positive
 * Constants.getFreeCardCount().
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.raldazo.icartoon.constant.Constants;

import java.io.Serializable;

public class UserSubBean implements Serializable{
    private static final long serialVersionUID = 1955885682761432787L;
    public int Tid;
    public int Uid;
    /**
     * The keys cross over: JSON oldCexp fills the int Cexp, and JSON Cexp fills the long CexpUp.
     */
    @JSONField(name = "oldCexp")
    public int Cexp;
    @JSONField(name = "Cexp")
    public long CexpUp;
    public int Ceffect;
    public int Tlevel;
    public int Texp;
    public int Cfocus;
    public int Cfans;
    public int Cgold;
    public int Cticket;
    public int Cactive;
    public int Tyuepiao;
    public int Tdayexp;
    public int Tdaygold;
    public int Tdaycoin;
    public int Ttuijian;
    public int Ulevel;
    public int Usex;
    public int Utype;
    public long Uviptime;
    public int Cnewmsg;
    public int isvip;
    public long vipoverday;
    public boolean isUpgrade;//是否弹窗引导升级
    public int limitbook;//书架上限
    public int limitfocus;//关注上限
    public int limitcollect;//收藏上限
    public String deviceid;//设备信息 传入网关
    public int coins;
    public int diamonds;
    public long nextlevelexp;//下一等级的总经验

    //会员卡
    public long card_vip;
    public long card_vip_days;
    public int is_card_vip;
    //会员广告
    public long card_adblock;
    public long card_adblock_days;
    public int is_card_adblock;
    //黄金免费卡
    public long card_gold_free;
    public long card_gold_free_days;
    public int is_card_gold_free;
    //白金免费卡
    public long card_platinum_free;
    public long card_platinum_free_days;
    public int is_card_platinum_free;
    //黑金免费卡
    public long card_black_free;
    public long card_black_free_days;
    public int is_card_black_free;
    //至尊免费卡
    public long card_supreme_free;
    public long card_supreme_free_days;
    public int is_card_supreme_free;
    //双倍卡
    public long card_double_up;
    public long card_double_up_days;
    public int is_card_double_up;
    //三倍卡
    public long card_triple_up;
    public long card_triple_up_days;
    public int is_card_triple_up;
    //四倍卡
    public long card_quadruple_up;
    public long card_quadruple_up_days;
    public int is_card_quadruple_up;
    /** 推荐票 */
    @JSONField(name = "recommend")
    public int recommendTicket;


    /**
     * 获取抽卡的次数
     * @return
     */
    public int getCardTimesCount() {
        // The highest multiplier wins, and only a flag of exactly 1 counts. Quadruple 0, triple 1
        // and double 1 return 3; no flag at 1 returns 1.
        if (is_card_quadruple_up == 1) {
            return 4;
        } else if (is_card_triple_up == 1) {
            return 3;
        } else if (is_card_double_up == 1) {
            return 2;
        }

        return 1;
    }

    public boolean isHasCardTimesCount(){
        // True exactly when getCardTimesCount exceeds its base of 1.
        return getCardTimesCount() > 1;
    }

    public boolean isHasFreeReadCard() {
        // Reads only the flags, not the card values or the days counts.
        boolean isFreeCard = is_card_gold_free == 1 || is_card_platinum_free == 1 || is_card_black_free == 1 || is_card_supreme_free == 1;
        return isFreeCard;
    }

    public boolean isEnableFreeRead(){
        boolean isFreeCard = is_card_gold_free == 1 || is_card_platinum_free == 1 || is_card_black_free == 1 || is_card_supreme_free == 1;
        // The static count is read on every call, so the result can change between calls while
        // this object stays the same.
        boolean isHasFreeCardCount = Constants.getFreeCardCount() > 0;
        return isFreeCard && isHasFreeCardCount;
    }
}
