/*
 * Serializable record of one support campaign on a comic: its time span, price settings, round
 * rules, visibility, status and a list of per-round entries. Each ListBean round carries its own
 * progress, user count, top-ranked users as SupportRankTopBean and status.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 个人支援记录bean
 */
public class SupportRecordBean implements Serializable {
    public String id;
    public String comic_id;//               漫画id
    public long start_time;//               开始支援时间戳
    public long end_time;//                 本轮结束时间戳
    public int raise_min_price;//           最小支援金额
    /**
     * A list of amounts, separate from the single raise_min_price value.
     */
    public List<Integer> raise_price;//               支援金额
    public int raise_type;//                支援类型(叉币=>1，金币=>2)
    public int round_number;//              轮次总数
    public int round_unit;//                轮次类型（1赏味期限2赏味章节）
    public int target_number;//             目标章节数（参照round_unit确定中文描述）
    public int raise_user_type;//           支援用户限制；0=>无限制，1=>仅限VIP
    public String raise_message;//          赏味理由
    public int status;//                    支援状态(1=>进行中,2=>已完成)
    public int raise_show_type;//           是否展示用户(0=>公开，1=>隐藏)
    public long created_time;
    public long updated_time;
    /**
     * Server time sent with the record, next to the start_time and end_time stamps.
     */
    public long server_time;
    public List<ListBean> list;

    /**
     * One round of the campaign; its timestamps are longs and rank holds the round's top
     * supporters.
     */
    public static class ListBean implements Serializable {
        public String id;
        public String raise_id;//               用户ID
        public int current_number;//            当前轮次数量
        public String target_start_flag;//      监控时章节flag
        public int user_number;//               用户人数
        public long target_start_time;//        监控时章节发布时间
        public int target_number;//             监控序号
        public String raise_count_id;//         详单ID
        public List<SupportRankTopBean> rank;
        public int status;//                    状态， N=>等待中，Y=>进行中
        public int over_due;//                  是否流标(0=>未流标，1=>已流标)
        public long created_time;
        public long updated_time;//进行中轮次结束日期（yyyy-mm-dd hh:ii:ss）
        public long target_end_time;
    }
}
