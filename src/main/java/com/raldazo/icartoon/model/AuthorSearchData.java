/*
 * One page of author search results; fastjson maps the JSON keys total and data onto count and
 * list.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AuthorSearchData implements Serializable{
    @JSONField(name = "total")
    public int count;
    @JSONField(name = "data")
    public List<AuthorSearchBean> list;

}
