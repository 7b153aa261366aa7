/*
 * Row holder for a text message from the other user, showing the parsed text and the sender's
 * avatar with no send-status icon. It follows ChatHolder1's text caching and long-click handling,
 * but its avatar click opens the user page through startActivityFromIm.
 */
package com.raldazo.icartoon.ui.im.holder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.ui.adapter.PrivateChatAdapter;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

//其他消息体
public class ChatHolder2 extends ChatHolder {
    private final DraweeTextView tvMessage;
    private final SimpleDraweeView avatar;

    public static ChatHolder2 createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text_target, parent, false);
        return new ChatHolder2(view);
    }

    private ChatHolder2(@NonNull View itemView) {
        super(itemView);
        tvMessage = itemView.findViewById(R.id.tv_content);
        avatar = itemView.findViewById(R.id.iv_user_avatar);
    }

    @Override
    public void onBindViewHolder(final IMMessageItemBean bean, final int position, final PrivateChatAdapter.ChatItemCallback... callback) {
        // A bean without a message returns early and leaves the views as they were last bound.
        if (bean.message == null) {
            return;
        }
        // The parsed span is cached on the bean; only a null or empty span is parsed again.
        if (bean.contentSpan == null || bean.contentSpan.length() == 0) {
            bean.contentSpan = FaceConversionUtil.parseIMMessage(itemView.getContext(), bean.message.content);
        }
        tvMessage.setMovementMethod(CustomLinkMovementMethod.getInstance());
        tvMessage.setText(bean.contentSpan);

        // The avatar address is built from the sender's uid through Utils.replaceHeaderUrl.
        Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(bean.message.from_uid)));

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivityFromIm(v.getContext(), String.valueOf(bean.message.from_uid), 1);
            }
        });

        // Only the first callback is used, and with no callbacks this bind sets no long-click
        // listener.
        if (callback != null && callback.length > 0) {
            final PrivateChatAdapter.ChatItemCallback clickCallback = callback[0];
            tvMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.onEditLongClick(v, bean.message, position);
                    }
                    // Returns true, so the long click is consumed even when the callback is null.
                    return true;
                }
            });
        }
    }
}
