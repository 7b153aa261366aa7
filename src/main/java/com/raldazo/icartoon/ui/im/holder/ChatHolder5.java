/*
 * Binds one outgoing image message to a chat row. It sizes the image frame from dimensions encoded
 * in the message, loads the picture, shows upload progress for images not yet sent, and drives a
 * status icon that spins while sending. onBindViewHolder stores the message in cur, then
 * setImageSize derives imageUrl from it, and the click listeners later read both fields, so they
 * reflect the latest bind of this holder. One rotation animator per holder is started or ended on
 * each bind.
 */
package com.raldazo.icartoon.ui.im.holder;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.ui.adapter.PrivateChatAdapter;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

public class ChatHolder5 extends ChatHolder {
    public static ChatHolder5 createViewHolder(@NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_image_myself, parent, false);
        return new ChatHolder5(root);
    }

    private ImMsgBodyBean cur;
    private final ImageView ivSendStatus;
    private final SimpleDraweeView avatar;
    private final SimpleDraweeView image;
    private final TextView uploadProgress;//上传进度
    private final int maxWidth, maxHeight;
    private final int sizeDefault;
    private ObjectAnimator rotationAnimaor;// 发送中旋转动画
    private final FrameLayout frContent;
    private String imageDomain;
    private String imageLimit;

    /**
     * Looks up the child views once and converts the limits to pixels: the frame is capped at
     * 155dp per side, with a 100dp fallback square. The image domain and suffix come from the user
     * present at construction; without a user or community data both stay null.
     */
    private ChatHolder5(@NonNull View itemView) {
        super(itemView);
        ivSendStatus = itemView.findViewById(R.id.iv_send_status);
        avatar = itemView.findViewById(R.id.iv_user_avatar);
        image = itemView.findViewById(R.id.iv_image);
        uploadProgress = itemView.findViewById(R.id.tv_upload);
        frContent = itemView.findViewById(R.id.fr_content);
        maxWidth = PhoneHelper.getInstance().dp2Px(155);
        maxHeight = PhoneHelper.getInstance().dp2Px(155);
        sizeDefault = PhoneHelper.getInstance().dp2Px(100);

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomain = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    /**
     * Resolved address of the bound image, set by setImageSize and handed to the tap callback.
     */
    private String imageUrl;

    @Override
    public void onBindViewHolder(IMMessageItemBean bean, final int position, final PrivateChatAdapter.ChatItemCallback... callbacks) {
        // A row without a message body keeps whatever it showed from its previous bind.
        if (bean.message == null) {
            return;
        }
        cur = bean.message;
        image.setVisibility(View.VISIBLE);
        // Empty content selects imageLocal as the image source, and only such images can show
        // upload progress.
        boolean fromLocal = TextUtils.isEmpty(cur.content);
        setImageSize(fromLocal);
        if (fromLocal && bean.uplaodProgress < 1) {
            uploadProgress.setVisibility(View.VISIBLE);
            // Progress is a fraction below 1; for example 0.456 becomes (int) 45.6 = 45 and shows
            // "45%".
            uploadProgress.setText((int) (bean.uplaodProgress * 100) + "%");
        } else {
            uploadProgress.setVisibility(View.GONE);
        }

        Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(bean.message.from_uid)));

        // needShowSendStatus is inherited. When it passes, sendStatus 1 shows the spinning sending
        // icon and any other value shows the mark icon; when it fails the icon is hidden.
        if (needShowSendStatus(cur)) {
            ivSendStatus.setVisibility(View.VISIBLE);
            if (cur.sendStatus == 1) {
                ivSendStatus.setImageResource(R.mipmap.ico_im_sending);
                // Created once per holder and reused across binds. An infinite repeat count keeps it
                // turning until ended.
                if (rotationAnimaor == null) {
                    rotationAnimaor = ObjectAnimator.ofFloat(ivSendStatus, "rotation", 360f);
                    rotationAnimaor.setDuration(1000);
                    rotationAnimaor.setRepeatCount(ObjectAnimator.INFINITE);
                    rotationAnimaor.setRepeatMode(ObjectAnimator.RESTART);
                    rotationAnimaor.setInterpolator(new LinearInterpolator());
                }

                if (!rotationAnimaor.isRunning()) {
                    rotationAnimaor.start();
                }
            } else {
                // The holder and its animator are reused, so a row bound after a sending message
                // would keep spinning unless the animation is ended here.
                if (rotationAnimaor != null && rotationAnimaor.isRunning()) {
                    rotationAnimaor.end();
                }
                ivSendStatus.setImageResource(R.mipmap.icon_im_mark);
            }
        } else {
            if (rotationAnimaor != null && rotationAnimaor.isRunning()) {
                rotationAnimaor.end();
            }
            ivSendStatus.setVisibility(View.GONE);
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(v.getContext(), String.valueOf(bean.message.from_uid));
            }
        });

        // Only the first callback is used; with none supplied, the status icon and image listeners
        // are not set on this bind.
        if (callbacks != null && callbacks.length > 0) {
            final PrivateChatAdapter.ChatItemCallback callback = callbacks[0];
            ivSendStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null && cur != null) {
                        // sendStatus 1 is the in-flight state, so a tap while sending does nothing
                        // even when ret is nonzero.
                        if (cur.sendStatus != 1 && cur.ret != 0) {
                            //只有发送失败才可以重发
                            callback.onMsgResend(bean);
                        }
                    }
                }
            });

            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onEditLongClick(v, bean.message, position);
                    }
                    // Returning true consumes the long press so the image's click listener does
                    // not also fire.
                    return true;
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    if (callback != null) {
                        callback.onImageClick(imageUrl);
                    }
                }
            });
        }
    }

    /**
     * A source such as "a/b.jpg@#de640:480" splits into the path and "640:480". A remote path
     * becomes imageDomain + path + imageLimit, while a local one is used bare. Without the marker,
     * or with non-numeric parts, the 100dp default stands in for the missing size.
     */
    private void setImageSize(boolean fromLocal) {
        ViewGroup.LayoutParams layoutParams = frContent.getLayoutParams();
        imageUrl = fromLocal ? cur.imageLocal : cur.content;
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        int reqWidth = sizeDefault, reqHeight = sizeDefault;
        String[] split = imageUrl.split("@#de");
        if (split.length == 2) {
            imageUrl = fromLocal ? split[0] : imageDomain + split[0] + imageLimit;
            String[] size = split[1].split(":");
            if (size.length == 2) {
                if (Utils.isNumeric(size[0])) {
                    reqWidth = Integer.valueOf(size[0]);
                }
                if (Utils.isNumeric(size[1])) {
                    reqHeight = Integer.valueOf(size[1]);
                }
            }
        }

        // This keeps the aspect ratio and caps only the side that overshoots its limit more. With
        // 310px limits, 300x600 gives 600/310 > 300/310, so the height becomes 310 and the width
        // 310 * 0.5 = 155. A 100x50 image stays 100 by 50, since it is never enlarged.
        if (reqWidth > 0 && reqHeight > 0) {
            float ratio = (float) reqWidth / reqHeight;
            if ((float) reqHeight / maxHeight > (float) reqWidth / maxWidth) {
                layoutParams.height = reqHeight > maxHeight ? maxHeight : reqHeight;
                layoutParams.width = (int) (layoutParams.height * ratio);
            } else {
                layoutParams.width = reqWidth > maxWidth ? maxWidth : reqWidth;
                layoutParams.height = (int) (layoutParams.width / ratio);
            }
        } else {
            layoutParams.width = sizeDefault;
            layoutParams.height = sizeDefault;
        }
        frContent.requestLayout();
        // The loader receives the parsed, uncapped size. After a successful load the frame is set
        // back to the default square; after a failure it keeps the computed size.
        Utils.setDraweeImage(image, imageUrl, reqWidth, reqHeight, new Utils.OnUpdateImageView() {
            @Override
            public void update(int width, int height, boolean failure) {
                if (!failure) {
                    layoutParams.width = sizeDefault;
                    layoutParams.height = sizeDefault;
                    frContent.requestLayout();
                }

            }
        });
    }
}
