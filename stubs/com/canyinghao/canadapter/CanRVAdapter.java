// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// single-layout RecyclerView adapter over a list; subclasses bind each item in setView.
package com.canyinghao.canadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CanRVAdapter<T> extends RecyclerView.Adapter<CanRViewHolder> {
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected int mItemLayoutId;
    protected List<T> mList;
    protected CanOnItemListener mOnItemListener;

    public CanRVAdapter(RecyclerView recyclerView) {
        this(recyclerView, 0, null);
    }

    public CanRVAdapter(RecyclerView recyclerView, int itemLayoutId) {
        this(recyclerView, itemLayoutId, null);
    }

    public CanRVAdapter(RecyclerView recyclerView, int itemLayoutId, List<T> list) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
        mList = list == null ? new ArrayList<T>() : list;
    }

    protected abstract void setView(CanHolderHelper helper, int position, T model);

    protected abstract void setItemListener(CanHolderHelper helper);

    public void setOnItemListener(CanOnItemListener listener) {
        mOnItemListener = listener;
    }

    @Override
    public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CanRViewHolder holder = new CanRViewHolder(parent,
                LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false)).setViewType(viewType);
        setItemListener(holder.getCanHolderHelper());
        return holder;
    }

    @Override
    public void onBindViewHolder(CanRViewHolder holder, int position) {
        CanHolderHelper helper = holder.getCanHolderHelper();
        helper.setPosition(position);
        helper.setOnItemListener(mOnItemListener);
        setView(helper, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public List<T> getList() {
        return mList;
    }

    /** Keeps the given list (not a copy), so changes made to it show after notifyDataSetChanged. */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addMoreList(List<T> list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addLastItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    /** A copy of the list, safe to change. */
    public List<T> getCopyList() {
        return new ArrayList<>(mList);
    }

    public void removeList(List<T> items) {
        if (items != null && mList.removeAll(items)) notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (mList.remove(item)) notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
