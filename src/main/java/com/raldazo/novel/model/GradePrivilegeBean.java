/*
 * Holds one membership-level privilege record as public fields. It covers the levels from
 * start_level to end_level, per-level limits, yes/no switches stored as ints, grant amounts, and
 * creation and update times kept as longs.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

/**
 * 会员等级认证信息
 */
public class GradePrivilegeBean implements Serializable {

    public int id;
    public int status;
    public int start_level;
    public int end_level;
    public int limit_comment;
    public int limit_friends;
    public int limit_satellite;
    public int is_comment_picture;
    public int is_comment_check;
    public int is_sensitive_keywords;
    public int is_sensitive_view;
    public int give_month_ticket;
    public int give_recommend_ticket;
    public int is_apply_audit_officer;
    public int give_coin;
    public long created_time;
    public long updated_time;
}
