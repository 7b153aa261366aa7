/*
 * Row holder for a system tip. It renders the message's msg field as HTML and, on a click, reports
 * an action to the first ChatItemCallback according to the message's ret value.
 */
package com.raldazo.icartoon.ui.im.holder;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.ui.adapter.PrivateChatAdapter;
import com.raldazo.icartoon.utils.Utils;

//系统消息
public class ChatHolder3 extends ChatHolder {
    private final TextView tvMessage;
    /**
     * Copied from the bound message so that the click listener acts on the ret of the latest bind.
     */
    private int ret;

    public static ChatHolder3 createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_private_chat_tag_tip, parent, false);
        return new ChatHolder3(view);
    }

    private ChatHolder3(@NonNull View itemView) {
        super(itemView);
        tvMessage = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public void onBindViewHolder(final IMMessageItemBean bean, final int position, final PrivateChatAdapter.ChatItemCallback... callback) {
        if (bean.message == null) {
            return;
        }
        ret = bean.message.ret;
        // msg is parsed as HTML, so markup in it is rendered rather than shown as literal text.
        tvMessage.setText(Html.fromHtml(bean.message.msg));

        if (callback != null && callback.length > 0) {
            final PrivateChatAdapter.ChatItemCallback holderCallback = callback[0];
            tvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Utils.noMultiClick runs on every click, before the callback null check.
                    Utils.noMultiClick(v);
                    if (holderCallback == null) {
                        return;
                    }
                    // ret 3: blocked by user, ret 4: not following
                    if (3 == ret) {
                        holderCallback.onDelDefriend();
                    }
                    if (4 == ret) {
                        holderCallback.onAddFocus();
                    }
                }
            });
        }
    }
}
