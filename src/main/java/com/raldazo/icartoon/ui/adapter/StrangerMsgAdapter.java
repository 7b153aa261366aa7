/*
 * Each ImMsgContactsBean is bound to an item_my_im_message row. The avatar URL is built from
 * contactsId through Utils.replaceHeaderUrl rather than read from a field. The name and the badge
 * come from the optional user object, so a null user gives an empty name and no badge. A muted
 * conversation (is_disturb) gets a gray count bubble and a mute tag in place of the red bubble.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.im.PrivateChatActivity;
import com.raldazo.icartoon.ui.im.model.ImMsgContactsBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Conversations with strangers: avatar, name, verification badge, latest message, time and unread
 * count (99+ above 98). A row opens the chat, the avatar the user's home.
 */
public class StrangerMsgAdapter extends CanRVAdapter<ImMsgContactsBean> {

    public StrangerMsgAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_im_message);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final ImMsgContactsBean bean) {
        SimpleDraweeView ivIcon = helper.getView(R.id.iv_icon);
        Utils.setDraweeImage(ivIcon, Utils.replaceHeaderUrl(String.valueOf(bean.contactsId)), 0, 0, true);
        helper.setText(R.id.tv_name, bean.user != null ? bean.user.Uname : "");
        helper.setText(R.id.tv_msg, bean.contentSpannable);
        helper.setText(R.id.tv_msg_time, DateHelper.getInstance().getRencentTime(bean.create_time));
        // INVISIBLE rather than GONE keeps the bubble's space in the layout when there are no
        // unread messages.
        helper.setVisibility(R.id.fl_msg_num, bean.count == 0 ? View.INVISIBLE : View.VISIBLE);
        // 99 itself already shows "99+". For example, 98 shows "98", and both 99 and 250 show
        // "99+". The text is still set when the bubble is hidden.
        helper.setText(R.id.tv_msg_num, bean.count >= 99 ? "99+" : String.valueOf(bean.count));
        helper.setBackgroundRes(R.id.fl_msg_num, bean.is_disturb ? R.drawable.radius_msg_gray : R.drawable.radius_msg_red);
        helper.setVisibility(R.id.iv_msg_disturb_tag, bean.is_disturb ? View.VISIBLE : View.GONE);
        // The shared row layout has a delete control, and this list always hides it.
        helper.setVisibility(R.id.tv_delete, View.GONE);
        SimpleDraweeView ivOfficial = helper.getView(R.id.iv_msg_offical_tag);
        // The badge depends only on a non-empty IdUrl. A null user or an empty URL hides it.
        boolean official = bean.user != null && !TextUtils.isEmpty(bean.user.IdUrl);
        ivOfficial.setVisibility(official ? View.VISIBLE : View.GONE);
        // The badge image is loaded at 48 by 20 dp, converted to pixels.
        if (official) Utils.setDraweeImage(ivOfficial, bean.user.IdUrl, PhoneHelper.getInstance().dp2Px(48), PhoneHelper.getInstance().dp2Px(20));
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's home is opened with contactsId passed as a string, the same id used
                // for the avatar URL.
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.contactsId));
            }
        });
        helper.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.noMultiClick is applied to the tapped view before the chat is started.
                Utils.noMultiClick(v);
                PrivateChatActivity.startActivity(mContext, bean.contactsId, true);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
