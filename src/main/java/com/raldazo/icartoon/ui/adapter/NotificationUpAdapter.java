/*
 * Binds notification cards with the sender's avatar, name, new-notice tag, time, an optional
 * image, title, HTML content, an optional activity link and a details row. Each optional part is
 * hidden when its field is empty. The divider appears only when both the link and the details row
 * are hidden. setItemListener wires clicks per holder and forwards them to the OnClickListeners
 * callback with the holder's position. If no callback is set when it runs, that holder gets no
 * listeners.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.NotificationUpBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

public class NotificationUpAdapter extends CanRVAdapter<NotificationUpBean> {
    private OnClickListeners mOnClickListeners;
    /**
     * Screen width and height are read once, when the adapter is constructed. They are passed as
     * the target size for the card image.
     */
    private int w = AutoLayoutConifg.getInstance().getScreenWidth();
    private int h = AutoLayoutConifg.getInstance().getScreenHeight();

    public void setOnClickListeners(OnClickListeners mOnClickListeners) {
        this.mOnClickListeners = mOnClickListeners;
    }

    public NotificationUpAdapter(RecyclerView rv) {
        super(rv, R.layout.item_notification_up);
    }

    @Override
    protected void setView(final CanHolderHelper helper, int position, NotificationUpBean bean) {
        //头像
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_icon);
        // The avatar URL is built from the sender id by Utils.replaceHeaderUrl.
        Utils.setDraweeImage(imageView, Utils.replaceHeaderUrl(bean.from_user_id));
        helper.setText(R.id.tv_name,bean.from_user_name);
        // The tag shows only when new_notice is exactly the string "1". Null or any other value
        // hides it.
        helper.setVisibility(R.id.tv_tag, ("1".equals(bean.new_notice)) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.created_time));

        SimpleDraweeView iv_item = (SimpleDraweeView) helper.getView(R.id.iv_item);
        if(!TextUtils.isEmpty(bean.image)){
            iv_item.setVisibility(View.VISIBLE);
            Utils.setDraweeImage(iv_item, bean.image,w,h);
        }else {
            iv_item.setVisibility(View.GONE);
        }

        DraweeTextView tv_content = (DraweeTextView) helper.getTextView(R.id.tv_content);
        helper.setText(R.id.tv_title,bean.title);
        // Empty content removes the content view. Otherwise the HTML is parsed on every bind and
        // the movement method is set before the text.
        if (!TextUtils.isEmpty(bean.content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setMovementMethod(CustomLinkMovementMethod.getInstance());
            tv_content.setText(Html.fromHtml(bean.content));
        }else {
            tv_content.setVisibility(View.GONE);
        }

        //活动链接
        TextView tv_address = helper.getTextView(R.id.tv_address);
        View linearLayout3 = helper.getView(R.id.under_line);
        // The link text and its underline view are always shown or hidden together.
        if (!TextUtils.isEmpty(bean.h5_title)) {
            tv_address.setVisibility(View.VISIBLE);
            linearLayout3.setVisibility(View.VISIBLE);
            tv_address.setText(bean.h5_title);
        }else {
            tv_address.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
        }

        //查看详情
        View linearLayout = helper.getView(R.id.rl_details);
        // The details row depends only on target_url, not on any text field.
        helper.setVisibility(R.id.rl_details, TextUtils.isEmpty(bean.target_url) ? View.GONE : View.VISIBLE);

        //分割线
        View view = helper.getView(R.id.view);
        // This reads back the visibility set just above, so it must stay after both steps. The
        // divider shows only when the card has neither a link nor a details row.
        if(tv_address.getVisibility()==View.GONE&&linearLayout.getVisibility()==View.GONE){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setItemListener(final CanHolderHelper helper) {
        // With no callback, this holder returns before any of the three listeners is attached.
        if (mOnClickListeners == null)
            return;
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // helper.mPosition is read when the click happens rather than captured when the
                // listener is created.
                mOnClickListeners.onItemClick(helper.mPosition);
            }
        });


        helper.getView(R.id.rl_h5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // Passes the link text view, not the clicked rl_h5 container, together with the
                // position.
                mOnClickListeners.onContactClick(helper.getView(R.id.tv_address), helper.mPosition);
            }
        });


        helper.getTextView(R.id.tv_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // The details click is bound to the tv_details text view, not to the whole
                // rl_details row.
                mOnClickListeners.onDetailsClick(helper.mPosition);
            }
        });
    }

    public interface OnClickListeners {
        void onItemClick(int position);

        void onContactClick(View view, int position);

        void onDetailsClick(int position);
    }
}
