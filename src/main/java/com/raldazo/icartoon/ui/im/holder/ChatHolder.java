/*
 * Base view holder for chat rows: each subclass binds an IMMessageItemBean at a position with
 * optional ChatItemCallback arguments, and all of them share the check for whether a send-status
 * icon is needed.
 */
package com.raldazo.icartoon.ui.im.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.ui.adapter.PrivateChatAdapter;

public abstract class ChatHolder extends RecyclerView.ViewHolder {

    /**
     * Seven distinct int codes for kinds of chat row; ChatHolder1 to ChatHolder4 do not read them.
     */
    public static final int TYPE_MESSAGE_TEXT_MINE = 1;
    public static final int TYPE_MESSAGE_TEXT_TARGET = 2;
    public static final int TYPE_MESSAGE_TIPS = 3;
    public static final int TYPE_MESSAGE_TIME = 4;
    public static final int TYPE_MESSAGE_IMAGE_MINE = 5;
    public static final int TYPE_MESSAGE_IMAGE_TARGET = 6;
    public static final int TYPE_MESSAGE_TIPS_LOCAL = 7;

    public abstract void onBindViewHolder(IMMessageItemBean bean, int position, PrivateChatAdapter.ChatItemCallback... callback);

    public ChatHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Returns false for a null message. Example: sendStatus 0 with ret 2 returns true, and
     * sendStatus 0 with ret 0 returns false.
     */
    protected boolean needShowSendStatus(ImMsgBodyBean message) {
        if (message != null) {
            // sendStatus 1: still sending
            if (1 == message.sendStatus) {
                return true;
            }
            // ret 1 or 2: sending failed
            if (message.ret == 1 || message.ret == 2) {
                return true;
            }
        }
        return false;
    }
}
