package com.raldazo.icartoon.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * @功能: 联系人信息表
 */
public class MyContactsBean extends BaseModel implements Serializable {
    /**
     * Equals the table name used in MyContactsBean_Table queries.
     */
    public static final String NAME = "MyContactsBean";

    public long id;

    public String myId;

//  isfollow == 4 客服，1已关注，0可关注，2好友关注，3为自己
    public int isfollow;
    public String uid; //联系人id nullable = true
    public String uname; //联系人名
    public String usign; //联系人签名 nullable = true
    public int usex;//联系人性别 0男 1女 2000保密 nullable = true
    public int ulevel;//用户等级 nullable = true
    public int productlineid;//产品线id nullable = true
    public int isvip;//1是vip 其他非vip nullable = true
    /**
     * Defaults to 2, but a row read from the table overwrites it with the stored value.
     */
    public int status = 2; //状态 1：已删除 2：正常显示 3：被拉入黑名单 nullable = false
    public long useTime; //时间 time int
    /**
     * opreate_time, roleInfo and is_follow_me are not table columns and are not stored.
     */
    public long opreate_time;//用户列表加入时间 time=int, nullable = true
    public CircleUserRoleInfoBean roleInfo;//对象实体 nullable = true

    public boolean is_follow_me;

}
