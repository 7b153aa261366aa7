/*
 * Row holder for the user's own text message, showing the parsed text, the sender's avatar and a
 * send-status icon. Binding caches the parsed span on the bean and keeps the bound message in cur,
 * which the status icon's click handler reads to decide on a resend. A single rotation animator
 * per holder spins the icon while the message is sending and is ended in every other state, so a
 * recycled holder does not keep spinning. Clicks and long clicks are forwarded to the first
 * ChatItemCallback when one is passed.
 */
package com.raldazo.icartoon.ui.im.holder;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.ui.adapter.PrivateChatAdapter;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

//我的消息
public class ChatHolder1 extends ChatHolder {
    private final ImageView ivSendStatus;
    private final DraweeTextView tvMessage;
    private final SimpleDraweeView avatar;
    /**
     * Holds the message from the latest bind; the resend click reads this field rather than a
     * captured copy, so it sees whatever is bound now.
     */
    private ImMsgBodyBean cur;
    /**
     * Created on the first bind in the sending state and reused by later binds of this holder.
     */
    private ObjectAnimator rotationAnimaor;

    public static ChatHolder1 createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text_myself, parent, false);
        return new ChatHolder1(view);
    }

    private ChatHolder1(@NonNull View itemView) {
        super(itemView);
        ivSendStatus = itemView.findViewById(R.id.iv_send_status);
        tvMessage = itemView.findViewById(R.id.tv_content);
        avatar = itemView.findViewById(R.id.iv_user_avatar);
    }

    @Override
    public void onBindViewHolder(final IMMessageItemBean bean, final int position, final PrivateChatAdapter.ChatItemCallback... callback) {
        // A bean without a message returns early and leaves the views showing earlier bound
        // content.
        if (bean.message == null) {
            return;
        }
        this.cur = bean.message;

        // The content is parsed once per bean; only a null or empty span triggers a new parse, and
        // later rebinds reuse bean.contentSpan.
        if (bean.contentSpan == null || bean.contentSpan.length() == 0) {
            bean.contentSpan = FaceConversionUtil.parseIMMessage(itemView.getContext(), bean.message.content);
        }
        tvMessage.setMovementMethod(CustomLinkMovementMethod.getInstance());
        tvMessage.setText(bean.contentSpan);
        Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(this.cur.from_uid)));


        ivSendStatus.setVisibility(needShowSendStatus(cur) ? View.VISIBLE : View.GONE);
        if (needShowSendStatus(cur)) {
            ivSendStatus.setVisibility(View.VISIBLE);
            if (cur.sendStatus == 1) {
                ivSendStatus.setImageResource(R.mipmap.ico_im_sending);
                if (rotationAnimaor == null) {
                    // Rotates the icon to 360 degrees every 1000 ms with linear timing, restarting
                    // endlessly until end() is called.
                    rotationAnimaor = ObjectAnimator.ofFloat(ivSendStatus, "rotation", 360);
                    rotationAnimaor.setDuration(1000);
                    rotationAnimaor.setRepeatCount(Animation.INFINITE);
                    rotationAnimaor.setRepeatMode(ObjectAnimator.RESTART);
                    rotationAnimaor.setInterpolator(new LinearInterpolator());
                }
                // Rebinding a message that is still sending leaves a running animation running
                // instead of restarting it.
                if (!rotationAnimaor.isRunning()) {
                    rotationAnimaor.start();
                }
            } else {
                // A failed message (ret 1 or 2) shows the mark icon; any rotation left over from
                // an earlier sending state is ended first.
                if (rotationAnimaor != null && rotationAnimaor.isRunning()) {
                    rotationAnimaor.end();
                }
                ivSendStatus.setImageResource(R.mipmap.icon_im_mark);
            }

        } else {
            ivSendStatus.setVisibility(View.GONE);
            // The icon is hidden, and a rotation from a previous bind of this recycled holder is
            // stopped.
            if (rotationAnimaor != null && rotationAnimaor.isRunning()) {
                rotationAnimaor.end();
            }
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivity(v.getContext(), String.valueOf(bean.message.from_uid));
            }
        });

        // Only callback[0] is used; with no callbacks, this bind sets neither the status-icon
        // listener nor the long-click listener.
        if (callback != null && callback.length > 0) {
            final PrivateChatAdapter.ChatItemCallback clickCallback = callback[0];
            ivSendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null && cur != null) {
                        // Example: sendStatus 0 with ret 1 calls onMsgResend, while a message
                        // still sending or with ret 0 is ignored.
                        if (cur.sendStatus == 1) {
                            return;
                        }
                        if (cur.ret == 0) {
                            return;
                        }
                        clickCallback.onMsgResend(bean);
                    }
                }
            });

            tvMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.onEditLongClick(v, bean.message, position);
                    }
                    // Returning true consumes the long click, even when the callback is null.
                    return true;
                }
            });
        }
    }
}
