/*
 * Carries a lottery activity's task status as plain deserialized data with no behavior. Each task
 * kind has an isAllComic flag held as an int: reading, gifting, liking, recommending, monthly
 * pass, sharing, browsing comments, collecting, punch card, and the overall task flag isAllTask.
 * Every kind except reading also has a count of draws earned, held as a long, paired with a list
 * of comic id strings. Reading has only the long readminutes and no list. The list field holds
 * announcement strings. Nothing in the class fills, checks or combines these values.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * All fields are public and have no initializers, so any key missing from the input leaves its
 * number at 0 and its list null.
 */
public class ActLotteryBean implements Serializable {
    /**
     * 今日阅读分钟数达标奖励抽奖次数
     */
    public long readminutes;
    /**
     * 是否全完成阅读任务（所有漫画）
     */
    public int isAllComicRead;
    /**
     * 是否全完成打赏任务（所有漫画）
     */
    public int isAllComicGift;
    /**
     * 是否全完成点赞任务（所有漫画）
     */
    public int isAllComicGrade;
    /**
     * 是否全完成推荐任务（所有漫画）
     */
    public int isAllComicRecommend;
    /**
     * 是否全完成分享任务（所有漫画）
     */
    public int isAllComicShare;
    /**
     * 是否全完评论任务（所有漫画）
     */
    public int isAllComicEnjoy;
    /**
     * 是否全完成收藏任务（所有漫画）
     */
    public int isAllComicCollect;
    /**
     * 是否全完成打卡任务（所有漫画）
     */
    public int isAllComicPunchcard;
    /**
     * 是否全完成月票任务（所有漫画）
     */
    public int isAllComicMonthlypass;
    /**
     * 是否全完成任务（所有漫画）
     */
    public int isAllTask;
    /**
     * 打赏抽奖此处
     */
    public long giftlimittimes;
    /**
     * 打赏的漫画列表 漫画id
     */
    public List<String> giftlist;
    /**
     * 点赞数抽奖次数
     */
    public long gradelimittimes;
    /**
     * 点赞的漫画列表 漫画id
     */
    public List<String> gradelist;
    /**
     * 推荐数抽奖次数
     */
    public long recommendlimittimes;
    /**
     * 推荐的推荐漫画列表 漫画id
     */
    public List<String> recommendlist;
    /**
     * 月票抽奖次数
     */
    public long monthlypasslimittimes;
    /**
     * 投月票的漫画列表 漫画id
     */
    public List<String> monthlypasslist;
    /**
     * 分享抽奖次数
     */
    public long sharelimittimes;
    /**
     * 分享的漫画列表 漫画id
     */
    public List<String> sharelist;
    /**
     * 收藏抽奖次数
     */
    public long collectlimittimes;
    /**
     * 收藏的漫画列表 漫画id
     */
    public List<String> collectlist;
    /**
     * 浏览评论区抽奖次数
     */
    public long enjoytlimittimes;
    /**
     * 浏览的漫画列表 漫画id
     */
    public List<String> enjoylist;
    /**
     * 打卡抽奖此处
     */
    public long punchcardlimittimes;
    /**
     * 打卡的漫画列表 漫画id
     */
    public List<String> punchcardlist;
    /**
     * 完成任务抽奖次数
     */
    public long tasklimittimes;
    /**
     * 完成任务的漫画列表 漫画id
     */
    public List<String> tasklist;
    /**
     * 公告列表
     */
    public List<String> list;
}
