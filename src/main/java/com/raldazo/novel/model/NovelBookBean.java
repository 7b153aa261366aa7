/*
 * Groups NovelBookMallBean items under one MuchBean and tags the group with a styleType.
 */
package com.raldazo.novel.model;

import com.canyinghao.canadapter.much.MuchBean;

public class NovelBookBean extends MuchBean<NovelBookMallBean> {

    /**
     * 大分类类型
     */
    public int styleType;

}
