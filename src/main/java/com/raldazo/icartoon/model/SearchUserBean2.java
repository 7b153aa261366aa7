/*
 * Same key mapping as SearchUserBean, but count is an int and rows are MyContactsBean entries.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索用户bean
 */
public class SearchUserBean2 implements Serializable {

    @JSONField(name = "total")
    public int count;
    @JSONField(name = "data")
    public List<MyContactsBean> list;

}
