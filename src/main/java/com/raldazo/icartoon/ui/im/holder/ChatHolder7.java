/*
 * Binds a tip row in the private chat by showing the item's tips text; position and callbacks are
 * ignored.
 */
package com.raldazo.icartoon.ui.im.holder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.ui.adapter.PrivateChatAdapter;

public class ChatHolder7 extends ChatHolder {
    public static ChatHolder7 createViewHolder(@NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_private_chat_tag_tip, parent, false);
        return new ChatHolder7(root);
    }

    private final TextView tips;

    private ChatHolder7(@NonNull View itemView) {
        super(itemView);
        tips = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public void onBindViewHolder(IMMessageItemBean bean, int position, PrivateChatAdapter.ChatItemCallback... callbacks) {
        // A null tips value shows an empty line, since TextView treats null text as empty.
        tips.setText(bean.tips);
    }
}
