/*
 * The post search request holds a keyword and a page from 1. Its page size is fixed.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：搜索帖子 (getsatellitebykeyword), 20 posts a page.
 */
public class GetSearchCircleArticlesRequest extends CircleBaseRequest {

    /**
     * The size is a fixed string and has no setter, so every search page asks for 20 posts.
     */
    private static final String SIZE = "20";
    /**
     * The keyword starts empty rather than null, so the getter returns a non-null value until
     * setSearchKey is passed null.
     */
    private String searchKey = "";
    private int page = 1;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSize() {
        return SIZE;
    }
}
