/*
 * Holds one list of IMMessageItemBean and maps each item's type to a ChatHolder subclass; any type
 * not listed falls to ChatHolder4. Binding passes the item, its position and the shared callback
 * to the holder, so a callback set after a row binds reaches that row only on its next bind.
 * getImageList walks the same list to collect the image urls in order. notifyItemChanged(item)
 * lets a caller refresh one message without knowing its index.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.ui.im.holder.ChatHolder;
import com.raldazo.icartoon.ui.im.holder.ChatHolder1;
import com.raldazo.icartoon.ui.im.holder.ChatHolder2;
import com.raldazo.icartoon.ui.im.holder.ChatHolder3;
import com.raldazo.icartoon.ui.im.holder.ChatHolder4;
import com.raldazo.icartoon.ui.im.holder.ChatHolder5;
import com.raldazo.icartoon.ui.im.holder.ChatHolder6;
import com.raldazo.icartoon.ui.im.holder.ChatHolder7;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a private chat. An item's type (ChatHolder.TYPE_*) picks the holder that draws it; the
 * holders hand clicks back through the ChatItemCallback.
 */
public class PrivateChatAdapter extends RecyclerView.Adapter<ChatHolder> {

    public interface ChatItemCallback {
        void onMsgResend(IMMessageItemBean item);

        void onEditLongClick(View view, ImMsgBodyBean message, int position);

        void onDelDefriend();

        void onAddFocus();

        void onImageClick(String imageUrl);
    }

    /**
     * Never null, because setList swaps in an empty list for null. The list given to setList is
     * kept as is, not copied, and getList returns that same object.
     */
    private List<IMMessageItemBean> mList = new ArrayList<>();
    private ChatItemCallback callback;

    public void setCallback(ChatItemCallback callback) {
        this.callback = callback;
    }

    public List<IMMessageItemBean> getList() {
        return mList;
    }

    public void setList(List<IMMessageItemBean> list) {
        mList = list == null ? new ArrayList<IMMessageItemBean>() : list;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list in place, so a list handed in through setList is emptied for its owner
        // too.
        mList.clear();
        notifyDataSetChanged();
    }

    /** Redraws the row of this item, if it is still in the list. */
    public void notifyItemChanged(IMMessageItemBean item) {
        // indexOf matches with equals and finds the first equal item. It returns -1 once the item
        // is gone from the list, and then nothing is redrawn.
        int index = mList.indexOf(item);
        if (index >= 0) notifyItemChanged(index);
    }

    /**
     * The image urls of the image messages in list order, resolved the way the image rows show them:
     * a sent path gets the community image domain and size limit around it, a local one is used bare.
     */
    public ArrayList<String> getImageList() {
        // Without a user or community data, both stay empty strings, so sent paths come out
        // without a domain or size limit.
        String domain = "", limit = "";
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            domain = userBean.community_data.imagedomain;
            limit = userBean.community_data.imagelimit;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (IMMessageItemBean item : mList) {
            // Only the two image types are collected. Text and tip rows are skipped, as are items
            // with no message body.
            if (item.message == null || (item.type != ChatHolder.TYPE_MESSAGE_IMAGE_MINE && item.type != ChatHolder.TYPE_MESSAGE_IMAGE_TARGET)) {
                continue;
            }
            // An empty content means the image has only its local path.
            boolean local = TextUtils.isEmpty(item.message.content);
            String url = local ? item.message.imageLocal : item.message.content;
            if (TextUtils.isEmpty(url)) continue;
            String[] split = url.split("@#de");
            // A path is rebuilt only when it splits into exactly two parts at the marker. A local
            // path keeps the part before the marker, and a sent one wraps that part in the domain
            // and limit. Any other split count leaves the url as it was.
            if (split.length == 2) url = local ? split[0] : domain + split[0] + limit;
            urls.add(url);
        }
        return urls;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type field is used directly as the view type, so it has to match the cases in
        // onCreateViewHolder.
        return mList.get(position).type;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ChatHolder.TYPE_MESSAGE_TEXT_MINE:
                return ChatHolder1.createViewHolder(parent);
            case ChatHolder.TYPE_MESSAGE_TEXT_TARGET:
                return ChatHolder2.createViewHolder(parent);
            case ChatHolder.TYPE_MESSAGE_TIPS:
                return ChatHolder3.createViewHolder(parent);
            case ChatHolder.TYPE_MESSAGE_IMAGE_MINE:
                return ChatHolder5.createViewHolder(parent);
            case ChatHolder.TYPE_MESSAGE_IMAGE_TARGET:
                return ChatHolder6.createViewHolder(parent);
            case ChatHolder.TYPE_MESSAGE_TIPS_LOCAL:
                return ChatHolder7.createViewHolder(parent);
            default:
                return ChatHolder4.createViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        holder.onBindViewHolder(mList.get(position), position, callback);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
