// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// view cache and setters for one item view, shared by the list and RecyclerView adapters.
package com.canyinghao.canadapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CanHolderHelper {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    public int mPosition;
    private CanOnItemListener mOnItemListener;

    public CanHolderHelper(View convertView) {
        mConvertView = convertView;
    }

    public void setOnItemListener(CanOnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public CanHolderHelper setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public CanHolderHelper setText(int viewId, int stringRes) {
        getTextView(viewId).setText(stringRes);
        return this;
    }

    public CanHolderHelper setTextColor(int viewId, int color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    public CanHolderHelper setTextColorRes(int viewId, int colorRes) {
        return setTextColor(viewId, mConvertView.getResources().getColor(colorRes));
    }

    public CanHolderHelper setImageResource(int viewId, int imageRes) {
        getImageView(viewId).setImageResource(imageRes);
        return this;
    }

    public CanHolderHelper setImageDrawable(int viewId, Drawable drawable) {
        getImageView(viewId).setImageDrawable(drawable);
        return this;
    }

    public CanHolderHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public CanHolderHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CanHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /** Clicks on the view reach the adapter's CanOnItemListener with the position of the last bind. */
    public CanHolderHelper setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) mOnItemListener.onItemChildClick(v, mPosition);
            }
        });
        return this;
    }

    public CanHolderHelper setItemChildLongClickListener(int viewId) {
        getView(viewId).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemListener != null && mOnItemListener.onItemChildLongClick(v, mPosition);
            }
        });
        return this;
    }
}
