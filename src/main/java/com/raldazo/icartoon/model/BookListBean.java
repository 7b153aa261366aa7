package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 书单列表
 */
public class BookListBean implements Serializable {
    /**
     * comic_num is held separately from comic_info, and nothing here keeps the two in step.
     */
    public String title; //漫画标题
    public String book_id; //书单id
    public int collection_num; //收藏数量
    public List<BookComicInfoBean> comic_info; //漫画列表
    public int comic_num; //漫画数量
    public boolean self_create; //该书单是否是本人创建
    public boolean disable; //其他人书单对自己是否可用
}
