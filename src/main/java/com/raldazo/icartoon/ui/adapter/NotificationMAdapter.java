/*
 * Renders a notification list with a header row and child rows of NotificationBean items. The
 * header shows the latest notice summary, a tip marker driven by isRead, and two entry points: the
 * notification detail screen and the broadcast chat. Each child row builds a message for action
 * code 3, 26 or 38, prefixed by a grey relative time, and binds a click that opens the related
 * user, comic or chapter. Rows with any other code are hidden.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.NotificationBean;
import com.raldazo.icartoon.ui.im.BroadcastChatActivity;
import com.raldazo.icartoon.ui.mine.NotificationUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

public class NotificationMAdapter extends CanRVHeaderFooterAdapter<NotificationBean, NotificationBean, Object> {

    /**
     * Read only in setHeaderView, so a change shows only after the header is bound again.
     */
    private boolean isRead;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public NotificationMAdapter(RecyclerView rv) {
        // No footer layout is given (0), which matches the empty setFooterView.
        super(rv, R.layout.item_notification_m, R.layout.item_notification_header, 0);
    }


    @Override
    protected void setChildView(CanHolderHelper helper, int position, final NotificationBean bean) {
        // Rows are recycled, so the body is made visible again before the default case may hide
        // it.
        helper.setVisibility(R.id.ll_item, View.VISIBLE);
        // Status 11 gets the white background and any other status gets the theme background.
        if (bean.nstatus == 11) {
            helper.setBackgroundColor(R.id.ll_item, App.getInstance().getResources().getColor(R.color.themeWhite));
        } else {
            helper.setBackgroundColor(R.id.ll_item, App.getInstance().getResources().getColor(R.color.themeBg));
        }
        // The two trailing spaces belong to time, so the grey span below tints them too. If the
        // formatted time is 5 characters, time.length() is 7 and the span covers indices 0 to 6.
        String time = DateHelper.getInstance().getRencentTime(bean.ntime) + "  ";
        String txt;
        SpannableString word;
        switch (bean.naction) {
            case 3:
                // Without user info, this row's text and click handler are cleared.
                if (bean.userinfo == null) {
                    helper.setText(R.id.tv_title, "");
                    helper.getConvertView().setOnClickListener(null);
                    break;
                }
                // The user name is wrapped in angle brackets before it is inserted into the
                // notify_focus template.
                txt = time + mContext.getString(R.string.notify_focus, "<" + bean.userinfo.Uname + ">");
                word = new SpannableString(txt);
                int forColor = App.getInstance().getResources().getColor(R.color.themeBlackB6);
                word.setSpan(new ForegroundColorSpan(forColor), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_title, word);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures the bean, so userinfo is read again at click time.
                        UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.userinfo.Uid));
                    }
                });
                break;
            case 26:
                // Without comic info, this row's text and click handler are cleared.
                if (bean.comicinfo == null) {
                    helper.setText(R.id.tv_title, "");
                    helper.getConvertView().setOnClickListener(null);
                    break;
                }
                // The comic name and last chapter fill the notify_update template in that order.
                txt = time + mContext.getString(R.string.notify_update, bean.comicinfo.comic_name, bean.comicinfo.last_chapter);
                word = new SpannableString(txt);
                forColor = App.getInstance().getResources().getColor(R.color.themeBlackB6);
                word.setSpan(new ForegroundColorSpan(forColor), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_title, word);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startDetailActivity(v, mContext, bean.comicinfo.comic_id, "", false, "notify");
                    }
                });
                break;
            case 38:
                // The message is the time, the raw ncontent and a fixed suffix string, in that
                // order.
                String content = time + bean.ncontent + mContext.getString(R.string.free_read_share_notify_desc);
                word = new SpannableString(content);
                //设置时间部分的颜色
                word.setSpan(new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.themeBlackB6)), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置这个部分的颜色,倒数第6个字符开始
                word.setSpan(new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.themePrimary)), content.length() - 6, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.tv_title, word);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ntid is passed as the comic id and ntarget as the chapter id. Both are
                        // turned into strings first.
                        goToRead(String.valueOf(bean.ntid), String.valueOf(bean.ntarget));
                    }
                });
                break;
            default:
                // Any action code other than 3, 26 or 38 removes the row body from the layout
                // instead of showing blank text.
                helper.setVisibility(R.id.ll_item, View.GONE);
                break;
        }
    }

    private void goToRead(String comicId, String chapterId) {
        Utils.toRead(comicId, chapterId, true, mContext);
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, final NotificationBean bean) {
        // A zero ntime hides the time view entirely, because no time is formatted for it.
        if (bean.ntime == 0) {
            helper.setVisibility(R.id.tv_time, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_time, View.VISIBLE);
            helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.ntime));
        }
        if(isRead){
            helper.setVisibility(R.id.tab_tip, View.VISIBLE);
        }else {
            helper.setVisibility(R.id.tab_tip, View.GONE);
        }

        // With no content, the header shows the notify_empty string. Otherwise the HTML is parsed
        // once and cached in csContent, so later binds reuse the parsed text.
        if (TextUtils.isEmpty(bean.ncontent)) {
            helper.setText(R.id.tv_content, R.string.notify_empty);
        } else {
            if (TextUtils.isEmpty(bean.csContent)) {
                bean.csContent = Html.fromHtml(bean.ncontent);
            }
            // Text is set only when parsing gave a non-empty result. If it did not, the recycled
            // view keeps whatever it showed before.
            if (!TextUtils.isEmpty(bean.csContent)) {
                helper.setText(R.id.tv_content, bean.csContent);
            }
        }
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event is logged before navigating, here and in the horn-message
                // click below.
                UMengHelper.getInstance().onEventMyPageClick("看漫娘", null, null, v);
                // Clearing the flag here does not hide the marker right away. The marker hides
                // only when the header is next bound.
                isRead = false;
                Utils.startActivity(v, (Activity) mContext, new Intent(mContext, NotificationUpActivity.class));
            }
        });

        helper.getView(R.id.ll_horn_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventMyPageClick("喇叭消息", null, null, v);
                // This passes null as the view, while the item click above passes the clicked
                // view.
                Utils.startActivity(null, (Activity) mContext, new Intent(mContext, BroadcastChatActivity.class));
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object item) {

    }
}
