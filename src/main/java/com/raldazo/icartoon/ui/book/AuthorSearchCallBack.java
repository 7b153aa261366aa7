/*
 * Handles the reply to an author search for KindSearchNewActivity. It stops if the activity is
 * gone or finishing. Otherwise it stores the parsed author data in the shared BookSearchNewBean
 * and hands control to getStarsData, so the search chain goes on. A failed request skips the
 * parsing but still continues the chain.
 */
package com.raldazo.icartoon.ui.book;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.model.AuthorSearchData;
import com.raldazo.icartoon.model.BookSearchNewBean;
import com.raldazo.icartoon.model.ResultBean;

/**
 * 作者搜索回调
 */
class AuthorSearchCallBack extends CanSimpleCallBack {
    final KindSearchNewActivity activity;
    final BookSearchNewBean dataBean;
    final boolean isRefresh;

    AuthorSearchCallBack(KindSearchNewActivity activity, BookSearchNewBean dataBean, boolean isRefresh) {
        this.activity = activity;
        this.dataBean = dataBean;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(Object response) {
        if (activity.context == null || activity.context.isFinishing()) {
            return;
        }
        // Only status 0 counts as success; the data field is a second JSON string and is parsed on
        // its own.
        ResultBean resultBean = JSON.parseObject(response.toString(), ResultBean.class);
        AuthorSearchData authorSearchData = null;
        if (resultBean != null && resultBean.status == 0) {
            try {
                authorSearchData = JSON.parseObject(resultBean.data, AuthorSearchData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is assigned even when parsing failed or the status was not 0, so authorList is then
        // null rather than an earlier result.
        dataBean.authorList = authorSearchData;
        activity.getStarsData(isRefresh, dataBean);
    }

    @Override
    public void onFailure(int responseCode, int errorCode, String errorMsg) {
        if (activity.context == null || activity.context.isFinishing()) {
            return;
        }
        activity.getStarsData(isRefresh, dataBean);
    }
}
