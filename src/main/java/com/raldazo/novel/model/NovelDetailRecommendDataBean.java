/*
 * Groups three separate lists of NovelRecommendBean; unlike NovelDetailBean it is not
 * Serializable.
 */
package com.raldazo.novel.model;

import java.util.List;

public class NovelDetailRecommendDataBean {
    public List<NovelRecommendBean> novel_guesslike;
    public List<NovelRecommendBean> novel_relations;
    public List<NovelRecommendBean> novel_reletatoo;
}
