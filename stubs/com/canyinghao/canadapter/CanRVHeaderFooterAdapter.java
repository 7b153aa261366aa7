// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// RecyclerView adapter with an optional header row, a list of child rows and an optional footer row.
// A header (footer) row is shown while its layout id is not 0 and a non-null header (footer) is set.
package com.canyinghao.canadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CanRVHeaderFooterAdapter<C, H, F> extends RecyclerView.Adapter<CanRViewHolder> {
    public static final int TYPE_CHILD = 0, TYPE_HEADER = 1, TYPE_FOOTER = 2;
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected int mChildLayoutId, mHeaderLayoutId, mFooterLayoutId;
    protected List<C> mChildList = new ArrayList<>();
    protected H header;
    protected F footer;

    public CanRVHeaderFooterAdapter(RecyclerView recyclerView, int childLayoutId, int headerLayoutId, int footerLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mChildLayoutId = childLayoutId;
        mHeaderLayoutId = headerLayoutId;
        mFooterLayoutId = footerLayoutId;
    }

    protected abstract void setChildView(CanHolderHelper helper, int position, C model);

    protected abstract void setHeaderView(CanHolderHelper helper, int position, H header);

    protected abstract void setFooterView(CanHolderHelper helper, int position, F footer);

    protected int getHeaderCount() {
        return mHeaderLayoutId != 0 && header != null ? 1 : 0;
    }

    protected int getFooterCount() {
        return mFooterLayoutId != 0 && footer != null ? 1 : 0;
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    protected boolean isFooterPosition(int position) {
        return getFooterCount() > 0 && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mChildList.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : isFooterPosition(position) ? TYPE_FOOTER : TYPE_CHILD;
    }

    @Override
    public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? mHeaderLayoutId : viewType == TYPE_FOOTER ? mFooterLayoutId : mChildLayoutId;
        return new CanRViewHolder(parent, LayoutInflater.from(mContext).inflate(layoutId, parent, false)).setViewType(viewType);
    }

    /** Child rows get their index in the child list, header and footer rows their adapter position. */
    @Override
    public void onBindViewHolder(CanRViewHolder holder, int position) {
        CanHolderHelper helper = holder.getCanHolderHelper();
        switch (holder.getViewType()) {
            case TYPE_HEADER:
                helper.setPosition(position);
                setHeaderView(helper, position, header);
                break;
            case TYPE_FOOTER:
                helper.setPosition(position);
                setFooterView(helper, position, footer);
                break;
            default:
                int index = position - getHeaderCount();
                helper.setPosition(index);
                setChildView(helper, index, getChildItem(index));
        }
    }

    public C getChildItem(int index) {
        return index >= 0 && index < mChildList.size() ? mChildList.get(index) : null;
    }

    public List<C> getList() {
        return mChildList;
    }

    public int getChildItemCount() {
        return mChildList.size();
    }

    /** The child at an adapter position; null for the header and footer rows. */
    public C getItem(int position) {
        return getChildItem(position - getHeaderCount());
    }

    public List<C> getChildList() {
        return mChildList;
    }

    public void setList(List<C> list) {
        mChildList = list == null ? new ArrayList<C>() : list;
        notifyDataSetChanged();
    }

    public void addMoreList(List<C> list) {
        if (list != null) mChildList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(C item) {
        if (mChildList.remove(item)) notifyDataSetChanged();
    }

    public void clear() {
        mChildList.clear();
        notifyDataSetChanged();
    }

    public H getHeader() {
        return header;
    }

    public void setHeader(H header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void setFooter(F footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }
}
