/*
 * Binds one incoming image message to a chat row. setImageSize resolves the remote address and box
 * size from the message content, then loads the image into that box. The avatar, long press and
 * tap are wired to open the sender's profile or to hand the message and imageUrl to the first
 * callback. Unlike the outgoing row, it sizes the image view itself, caps it at 115dp per side,
 * and has no upload progress or send status.
 */
package com.raldazo.icartoon.ui.im.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ChatHolder6 extends ChatHolder {
    public static ChatHolder6 createViewHolder(@NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_image_target, parent, false);
        return new ChatHolder6(root);
    }

    private ImMsgBodyBean cur;
    private final SimpleDraweeView avatar;
    private final SimpleDraweeView image;
    private final int maxWidth, maxHeight;
    private final int sizeDefault;
    private String imageDomain;
    private String imageLimit;

    /**
     * Size limits are converted to pixels once. The image domain and suffix are read from the user
     * present at construction and stay null without a user or community data.
     */
    private ChatHolder6(@NonNull View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_user_avatar);
        image = itemView.findViewById(R.id.iv_image);
        maxWidth = PhoneHelper.getInstance().dp2Px(115);
        maxHeight = PhoneHelper.getInstance().dp2Px(115);
        sizeDefault = PhoneHelper.getInstance().dp2Px(100);

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomain = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    /**
     * Set by setImageSize on each bind and read by the tap callback, so it holds the address of
     * the most recently bound image.
     */
    private String imageUrl;

    @Override
    public void onBindViewHolder(IMMessageItemBean bean, int position, PrivateChatAdapter.ChatItemCallback... callbacks) {
        if (bean.message == null) {
            return;
        }

        cur = bean.message;
        image.setVisibility(View.VISIBLE);
        setImageSize();

        Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(String.valueOf(bean.message.from_uid)));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sender's profile through the IM-specific entry point, passing 1 as its
                // third argument.
                UserHomeUpActivity.startActivityFromIm(v.getContext(), String.valueOf(bean.message.from_uid), 1);
            }
        });

        // Only the first callback is used; without one, the image listeners are not set on this
        // bind.
        if (callbacks != null && callbacks.length > 0) {
            final PrivateChatAdapter.ChatItemCallback callback = callbacks[0];

            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onEditLongClick(v, bean.message, position);
                    }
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
     * Content of the form path + "@#de" + "width:height" becomes imageDomain + path + imageLimit,
     * with those numbers as the requested size. Content that does not split into exactly two parts
     * is loaded as it stands at the 100dp default. Empty content returns before any layout change.
     */
    private void setImageSize() {
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        imageUrl = cur.content;
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        int reqWidth = sizeDefault, reqHeight = sizeDefault;
        String[] split = imageUrl.split("@#de");
        if (split.length == 2) {
            imageUrl = imageDomain + split[0] + imageLimit;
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

        // The side that is further over its limit is capped and the other follows the ratio. With
        // 230px limits, 460x230 takes the width branch because 230/230 is not greater than
        // 460/230, giving 230 by 115.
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
        image.setLayoutParams(layoutParams);
        Utils.setDraweeImage(image, imageUrl, reqWidth, reqHeight, new Utils.OnUpdateImageView() {
            @Override
            public void update(int width, int height, boolean failure) {
                // After a successful load the view is reset to the default square; a failed load
                // keeps the computed box.
                if (!failure) {
                    layoutParams.width = sizeDefault;
                    layoutParams.height = sizeDefault;
                    image.requestLayout();
                }
            }
        });
    }
}
