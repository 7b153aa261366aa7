/*
 * Aggregates one search response across articles, stars, comics, authors and users. Each part may
 * be null, and the checks below treat null the same as empty.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索的bean
 */
public class BookSearchNewBean implements Serializable {

    public long articleSize;
    public List<CommunityArticleBean> starsChildList;
    public List<CommunityStarBean> starsList;
    public BookSearchBean comicList;
    public AuthorSearchData authorList;
    public SearchUserBean searchUserList;

    /**
     * 所有模块都为空
     */
    public boolean isEmpty() {
        // Returns false at the first non-empty section. Comic, author and user results are read
        // through their wrapper's inner list, so a wrapper whose list is null still counts as
        // empty.
        if (starsChildList != null && starsChildList.size() > 0) {
            return false;
        } else if (starsList != null && starsList.size() > 0) {
            return false;
        } else if (comicList != null && comicList.data != null && comicList.data.size() > 0) {
            return false;
        } else if (authorList != null && authorList.list != null && authorList.list.size() > 0) {
            return false;
        } else if (searchUserList != null && searchUserList.list != null && searchUserList.list.size() > 0) {
            return false;
        }
        return true;
    }

    public boolean isOnlyComic() {
        // True only when comic results exist and the article, star and author lists are empty;
        // searchUserList plays no part in the result.
        if (starsChildList != null && starsChildList.size() > 0) {
            return false;
        } else if (starsList != null && starsList.size() > 0) {
            return false;
        } else if (authorList != null && authorList.list != null && authorList.list.size() > 0) {
            return false;
        } else if (comicList != null && comicList.data != null && comicList.data.size() > 0) {
            return true;
        }
        return false;
    }

}
