/*
 * Holds a user's account counters, membership state and card states as a Serializable record.
 * Unlike UserBean, each card kind pairs an is_card_ flag with a time value and has no days field.
 * The only renamed key is serverTime, which fills servertime.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserCountBean implements Serializable {
    public String CUid;
    public int Uid;
    public int Cexp;
    public int Cfocus;
    public int Cfans;
    public int Cgold;
    public int Cticket;
    public int Cactive;
    public int Cnewmsg;
    /**
     * isvip and isVip are two distinct fields, because Java field names are case-sensitive.
     */
    public int isvip;
    public String Uviptime;
    public String orderId;
    public int Cdiamonds;
    public int isVip;
    public int Cremaincoin;
    @JSONField(name = "serverTime")
    public long servertime;//服务器当前时间戳 秒
    public int is_adblock;//是否会员免广告（1：是 0：否）是显示广告页的依据！！！！！
    public int is_card_vip;//是否有会员卡
    public long card_vip;//会员到期时间
    public long card_adblock;//会员免广告到期时间
    public int is_card_discount_four;//8.4折购卡
    public long card_discount_four;//时间
    public int is_card_discount_six;//8.6折购卡
    public long card_discount_six;//时间
    public int is_card_discount_eight;//8.8折购卡
    public long card_discount_eight;//时间
    /**
     * The free and multiplier cards appear here as plain flag and time pairs. This class has none
     * of the card helper methods that UserBean and UserSubBean provide, so callers must read the
     * flags directly.
     */
    public int is_card_gold_free;//黄金免费卡
    public long card_gold_free;//时间
    public int is_card_platinum_free;//白金免费卡
    public long card_platinum_free;//时间
    public int is_card_black_free;//黑金免费卡
    public long card_black_free;//时间
    public int is_card_supreme_free;//至尊免费卡
    public long card_supreme_free;//时间
    public int is_card_double_up;//抽卡翻倍
    public long card_double_up;//时间
    public int is_card_triple_up;
    public long card_triple_up;
    public int is_card_quadruple_up;
    public long card_quadruple_up;
    public int discount_total;//4、6、8折卡的总数，为用户可享受折扣的阅卷回答
    public int free_card_count;//白金、黄金免费卡每日使用张数
    public long ecy_coin;//可用阅卷总数
    public long ecy_coin_nouse;//免费阅卷总数
    public long ecy_coin_ios;//可用阅卷总数v2
    public long ecy_coin_ios_nouse;//免费阅卷总数v2
}
