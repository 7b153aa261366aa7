/*
 * Receives praise, praise-cancel and more actions on a community article, each given the article.
 */
package com.raldazo.icartoon.ui.community;

import com.raldazo.icartoon.model.CommunityArticleBean;

public interface OperateCallBack {
    void praise(CommunityArticleBean article);
    void praiseCancel(CommunityArticleBean article);
    void more(CommunityArticleBean article);
}
