/*
 * A plain RecyclerView adapter over a list of ImageItem plus a trailing add tile. getItemCount
 * adds one slot for the tile while the list holds fewer than max items. onBindViewHolder treats
 * every position at or past the list size as that tile. Each bound row captures the index it
 * reports, so click and delete callbacks carry the image index or IMAGE_ITEM_ADD. The adapter
 * itself never changes the list.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;

import java.io.File;
import java.util.List;

/**
 * Pictures picked for a post, shown from their local files with their upload state (uploading, or
 * failed and tappable to retry) and a delete button, then an add tile while fewer than max are
 * picked. Taps report the picture's index, or IMAGE_ITEM_ADD for the add tile.
 */
public class ShareImageAdapter extends RecyclerView.Adapter<ShareImageAdapter.Holder> {
    /**
     * Negative, so it cannot clash with a real list index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemDelete(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private final Activity activity;
    private final int max;
    /**
     * May be null; it then counts as empty, and with max above zero only the add tile shows.
     */
    private List<ImageItem> images;
    private OnRecyclerViewItemClickListener listener;

    /** Keeps the given list, so changes the caller makes to it show after notifyDataSetChanged. */
    public ShareImageAdapter(Activity activity, List<ImageItem> images, int max) {
        this.activity = activity;
        this.images = images;
        this.max = max;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        // Replaces the list reference and redraws all rows.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = images == null ? 0 : images.size();
        // With max 9, three images give four rows with the add tile last, and nine images give
        // nine rows with no tile.
        return size < max ? size + 1 : size;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_share_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        View view = holder.itemView;
        SimpleDraweeView sdvImage = view.findViewById(R.id.sdv_image);
        TextView tvStatus = view.findViewById(R.id.tv_status);
        View ivDelete = view.findViewById(R.id.iv_delete);
        // A null list also lands here, matching the size of 0 that getItemCount uses.
        final boolean add = images == null || position >= images.size();
        // Final so both click listeners below can capture the same index.
        final int index = add ? IMAGE_ITEM_ADD : position;
        if (add) {
            sdvImage.setActualImageResource(R.mipmap.icon_store_add);
            tvStatus.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        } else {
            ImageItem item = images.get(position);
            // An item with a local path shows its file; otherwise its url is parsed and shown.
            sdvImage.setImageURI(TextUtils.isEmpty(item.path) ? Uri.parse(String.valueOf(item.url)) : Uri.fromFile(new File(item.path)));
            // status -1 counts as failed. Otherwise an item with no url yet counts as uploading.
            // Both show tvStatus, each with its own text, and an uploaded item hides it.
            boolean failed = item.status == -1, uploading = !failed && TextUtils.isEmpty(item.url);
            tvStatus.setVisibility(failed || uploading ? View.VISIBLE : View.GONE);
            tvStatus.setText(failed ? R.string.community_image_failed : R.string.community_edit_remind_image);
            ivDelete.setVisibility(View.VISIBLE);
            // The delete listener is set only on image rows; the add tile hides the button
            // instead.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemDelete(v, index);
                }
            });
        }
        // Set on every row, so a tap on the tile reports IMAGE_ITEM_ADD and a tap on an image
        // reports its index, whatever its upload state.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, index);
            }
        });
    }
}
