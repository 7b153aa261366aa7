/*
 * A circle post carrying its text, images, counters, author info, badge, role, topics, linked
 * circles and comments.
 */
package com.raldazo.icartoon.model;

import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CircleArticleBean implements Serializable {
    public long id;
    public String content;
    public String device_tail;
    /**
     * Bound to the JSON key device_tail, the same key that the device_tail field above carries by
     * its own name.
     */
    @JSONField(name = "device_tail")
    public String userPhoneName;
    /**
     * images arrives as one string and imageList holds a list of pictures; this class does not
     * convert between the two.
     */
    public String images; //图片列表
    public List<String> imageList;
    public int noticetype;
    public long replynum;
    public int view_count;
    public int view_keywords;
    public int issupport;

    public long createtime;
    public long supportnum;

    public int starid;
    public int isfollow;
    public String title;
    public int useridentifier;
    public int iswater;
    public int istop;
    public long updatetime;
    public String share_url;//分享的url
    public int isvip;//1 vip 0 不是vip
    public String title_color;
    public String username;
    public String location;
    public int ishot;
    public int iselite;
    public int ulevel;// 用户等级
    public List<Object> commentsUp;//暂时未使用 不知道什么类型
    public long support_createtime;//置顶时间
    public String support_createtime_show;
    public List<TimeLineCommentBean> comments;//圈子帖的评论内容
    public UserWearBadgeBean circleUserBadge;//圈子徽章数据
    public String satellite_label;//活动标签
    public int show_title;// 是否展示圈子
    public CircleUserRoleInfoBean roleInfo;//角色信息
    /**
     * Transient because SpannableStringBuilder is not Serializable; Java serialization drops the
     * styled text, and it is null afterwards.
     */
    public transient SpannableStringBuilder contentSpan;//帖子内容
    public List<CircleTopicBean> topics;
    public List<CircleInfoBean> stars;
    public int action;//添加白名单  [3] 拉黑屏蔽 4
    public List<Integer> starid_list;
    /**
     * 服务器传入的值，代表能否执行操作(判断是否是自己)
     */
    public boolean isCurtfollowAct;
    public boolean isHideLine;//app进行帖子间的分隔线隐藏或显示

    public TimeLineCommentBean topComment;//添加置顶的评论
}
