package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * is_home_visible is a boxed Integer and may be null. Unboxing a null throws.
 */
public class HomePageConfigBean implements Serializable {

    /**
     * 用户是否展示个人主页 1：展示 其他值 隐藏
     */
    public Integer is_home_visible;

    /**
     * 用户 id
     */
    public String user_id;
}
