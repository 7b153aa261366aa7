/*
 * Binds broadcast chat messages into rows whose layout holds two parts, one for other senders and
 * one for the signed-in user, and shows only one part per row. Each bind picks one of three
 * branches: official messages use the others part with the system colour, messages whose sender id
 * equals the cached current user id use the mine part, and the rest use the others part and get an
 * avatar long-click. A bubble's colour starts from a resource colour, becomes the mention colour
 * when the message id is in the list from setAtMeMessageIdList, and is replaced by the message's
 * own hex colour when that parses. The current user id is cached, so resetCurUser must run after
 * the signed-in user changes.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.im.model.BroadcastBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;

import java.util.List;

public class BroadcastAllAdapter extends CanRVAdapter<BroadcastBean> {
    /**
     * Ids of messages that mention the current user; while null, no row gets the mention colour.
     */
    private List<Long> atMeMessageIdList;
    private BroadcastAllAdapter.OnUserLongClickListener onLongClickListener;
    /**
     * Numeric id of the signed-in user, or 0 when nobody is signed in; each bind compares it with
     * the sender id to choose the mine part.
     */
    private int curUserId;

    public BroadcastAllAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_broadcast_chat);
        // Cached once here so setView does not ask the App for the user on every bind.
        resetCurUser();
    }

    public void setAtMeMessageIdList(List<Long> atMeMessageIdList) {
        this.atMeMessageIdList = atMeMessageIdList;
        // Redraws every row so the mention colour follows the new list.
        notifyDataSetChanged();
    }

    /**
     * Re-reads the user from the App; Integer.parseInt throws NumberFormatException if Uid is not
     * a decimal int. Rows keep their old layout until they are rebound.
     */
    public void resetCurUser() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            curUserId = Integer.parseInt(userBean.Uid);
        } else
            curUserId = 0;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, BroadcastBean bean) {
        // 74dp converted to pixels and used as the decode size for every avatar.
        int avatarSize = PhoneHelper.getInstance().dp2Px(74);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        // The official check runs first, so an official message whose sender id equals curUserId
        // still shows on the others side.
        if (bean.if_offical >= 1){
            helper.setVisibility(R.id.part_others, View.VISIBLE);
            helper.setVisibility(R.id.part_mine, View.GONE);

            helper.setText(R.id.tv_user_name1, bean.from_user_name);
            // Official names use colorBlack3, while the other two branches use colorBlack9.
            helper.setTextColor(R.id.tv_user_name1, mContext.getResources().getColor(R.color.colorBlack3));

            TextView text = helper.getTextView(R.id.tv_content1);
            text.setText(bean.contentSpan);
            text.setMovementMethod(CustomLinkMovementMethod.getInstance());

            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar1);
            Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(bean.from_user_id)), avatarSize, avatarSize, true);

            int resId1 = R.color.colorSystemBroadcast;
            // A mention replaces the system colour, but a colour carried by the message, applied
            // next, replaces both.
            if (atMeMessageIdList != null && atMeMessageIdList.contains(bean.id))
                resId1 = R.color.colorMineBroadcast;
            int color = mContext.getResources().getColor(resId1);

            // bean.color is taken without its '#', so "FF0000" becomes "#FF0000"; a value
            // Color.parseColor rejects throws, is caught, and leaves the resource colour in place.
            try {
                if (!TextUtils.isEmpty(bean.color)) {
                    color = Color.parseColor("#" + bean.color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            View exMsg = helper.getView(R.id.tv_content1);
            View iv_tip = helper.getView(R.id.iv_tip1);
            // The bubble and its tip get the same tint so they read as one shape.
            exMsg.setBackgroundDrawable(Utils.tintDrawable(exMsg.getBackground(), color));
            iv_tip.setBackgroundDrawable(Utils.tintDrawable(iv_tip.getBackground(), color));

            // Rows are recycled, so the long-click set by the third branch is cleared here;
            // otherwise a reused row would still report an earlier sender.
            avatar.setOnLongClickListener(null);

        } else if (bean.from_user_id == curUserId) {
            // Messages from the current user; the avatar URL is built from curUserId, which equals
            // the sender id in this branch.
            helper.setVisibility(R.id.part_others, View.GONE);
            helper.setVisibility(R.id.part_mine, View.VISIBLE);

            helper.setText(R.id.tv_user_name2, bean.from_user_name);
            helper.setTextColor(R.id.tv_user_name2, mContext.getResources().getColor(R.color.colorBlack9));

            TextView text = helper.getTextView(R.id.tv_content2);
            text.setText(bean.contentSpan);
            text.setMovementMethod(CustomLinkMovementMethod.getInstance());

            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar2);
            Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(curUserId)), avatarSize, avatarSize, true);

            // Own messages ignore the mention list and start from colorMineBroadcast.
            int color = mContext.getResources().getColor(R.color.colorMineBroadcast);
            try {
                if (!TextUtils.isEmpty(bean.color)) {
                    color = Color.parseColor("#" + bean.color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            View exMsg = helper.getView(R.id.tv_content2);
            View iv_tip = helper.getView(R.id.iv_tip2);
            exMsg.setBackgroundDrawable(Utils.tintDrawable(exMsg.getBackground(), color));
            iv_tip.setBackgroundDrawable(Utils.tintDrawable(iv_tip.getBackground(), color));

            // Cleared for the same recycling reason as the official branch.
            avatar.setOnLongClickListener(null);
        } else {
            // Messages from other users that are not official.
            helper.setVisibility(R.id.part_others, View.VISIBLE);
            helper.setVisibility(R.id.part_mine, View.GONE);

            helper.setText(R.id.tv_user_name1, bean.from_user_name);
            helper.setTextColor(R.id.tv_user_name1, mContext.getResources().getColor(R.color.colorBlack9));

            TextView text = helper.getTextView(R.id.tv_content1);
            text.setText(bean.contentSpan);
            text.setMovementMethod(CustomLinkMovementMethod.getInstance());

            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar1);
            Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(bean.from_user_id)), avatarSize, avatarSize, true);

            // Same colour order as the official branch, but the base colour is
            // colorOthersBroadcast.
            int resId1 = R.color.colorOthersBroadcast;
            if (atMeMessageIdList != null && atMeMessageIdList.contains(bean.id))
                resId1 = R.color.colorMineBroadcast;
            int color = mContext.getResources().getColor(resId1);

            try {
                if (!TextUtils.isEmpty(bean.color)) {
                    color = Color.parseColor("#" + bean.color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            View exMsg = helper.getView(R.id.tv_content1);
            View iv_tip = helper.getView(R.id.iv_tip1);
            exMsg.setBackgroundDrawable(Utils.tintDrawable(exMsg.getBackground(), color));
            iv_tip.setBackgroundDrawable(Utils.tintDrawable(iv_tip.getBackground(), color));

            // A new listener is set on each bind and captures this row's bean; it returns true
            // even when no callback is registered, so the long-press is always consumed.
            avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongClickListener != null)
                        onLongClickListener.onLongClick(String.valueOf(bean.from_user_id), bean.from_user_name);
                    return true;
                }
            });

        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Child clicks are registered for the name and avatar of both parts, because either part
        // may be the visible one.
        helper.setItemChildClickListener(R.id.tv_user_name1);
        helper.setItemChildClickListener(R.id.tv_user_name2);
        helper.setItemChildClickListener(R.id.iv_user_avatar1);
        helper.setItemChildClickListener(R.id.iv_user_avatar2);
    }

    public void setOnLongClickListener(BroadcastAllAdapter.OnUserLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }


    /**
     * Receives the long-pressed sender's id as a string, plus the display name.
     */
    public interface OnUserLongClickListener {
        void onLongClick(String userId, String userName);
    }
}
