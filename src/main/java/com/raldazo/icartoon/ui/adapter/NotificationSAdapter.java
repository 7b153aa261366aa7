/*
 * Binds plain notification rows: a background chosen by status, a relative time from ntime, and
 * the notice's HTML content. The parsed content is cached on the bean in csContent. No click
 * listeners are attached, since setItemListener is empty.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.NotificationBean;

public class NotificationSAdapter extends CanRVAdapter<NotificationBean> {

    public NotificationSAdapter(RecyclerView rv) {
        super(rv, R.layout.item_notification_s);
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final NotificationBean bean) {
        // Status 11 uses the white background and every other value uses the theme background, the
        // same as the child rows of NotificationMAdapter.
        if (bean.nstatus == 11) {
            helper.setBackgroundColor(R.id.ll_item, App.getInstance().getResources().getColor(R.color.themeWhite));
        } else {
            helper.setBackgroundColor(R.id.ll_item, App.getInstance().getResources().getColor(R.color.themeBg));
        }
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.ntime));
        // The parsed HTML is cached on the bean. Unlike the header in NotificationMAdapter,
        // a missing ncontent is parsed as an empty string.
        if (TextUtils.isEmpty(bean.csContent)) {
            bean.csContent = Html.fromHtml(bean.ncontent == null ? "" : bean.ncontent);
        }
        // Any non-empty cached csContent is reused as is, even if ncontent has changed since it
        // was parsed.
        helper.setText(R.id.tv_content, bean.csContent);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
