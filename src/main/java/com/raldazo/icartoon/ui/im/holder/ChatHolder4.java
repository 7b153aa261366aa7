/*
 * Row holder for a time divider, which formats the bean's createTime with DateHelper.
 */
package com.raldazo.icartoon.ui.im.holder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.ui.adapter.PrivateChatAdapter;

//时间
public class ChatHolder4 extends ChatHolder {
    private final TextView tvTime;

    public static ChatHolder4 createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_private_chat_tag_time, parent, false);
        return new ChatHolder4(view);
    }

    private ChatHolder4(@NonNull View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void onBindViewHolder(IMMessageItemBean bean, int position, PrivateChatAdapter.ChatItemCallback... callback) {
        // Unlike the other holders, it reads bean.createTime rather than bean.message. A value of
        // zero or less hides the text, but the text is still formatted and set.
        tvTime.setVisibility(bean.createTime > 0 ? View.VISIBLE : View.GONE);
        tvTime.setText(DateHelper.getInstance().getRencentTimeIM(bean.createTime));
    }
}
