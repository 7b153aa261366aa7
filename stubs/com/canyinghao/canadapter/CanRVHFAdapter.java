// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// grouped RecyclerView adapter: optional header row, then for each group a group row followed by its
// child rows, then an optional footer row. Header and footer rows follow CanRVHeaderFooterAdapter's rule.
package com.canyinghao.canadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CanRVHFAdapter<C, G, H, F> extends RecyclerView.Adapter<CanRViewHolder> {
    public static final int TYPE_CHILD = 0, TYPE_HEADER = 1, TYPE_FOOTER = 2, TYPE_GROUP = 3;

    /** What sits at an adapter position: the row type, its group and its index in that group. */
    public static class ErvType {
        public int type;
        public int group;
        public int child;

        ErvType(int type, int group, int child) {
            this.type = type;
            this.group = group;
            this.child = child;
        }
    }

    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected int mChildLayoutId, mGroupLayoutId, mHeaderLayoutId, mFooterLayoutId;
    protected List<G> mGroupList = new ArrayList<>();
    protected List<List<C>> mChildList = new ArrayList<>();
    protected H mHeader;
    protected F mFooter;
    private final SparseArray<ErvType> mErvTypes = new SparseArray<>();

    public CanRVHFAdapter(RecyclerView recyclerView, int childLayoutId, int groupLayoutId, int headerLayoutId, int footerLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mChildLayoutId = childLayoutId;
        mGroupLayoutId = groupLayoutId;
        mHeaderLayoutId = headerLayoutId;
        mFooterLayoutId = footerLayoutId;
        registerAdapterDataObserver(new ResetObserver(mErvTypes));
    }

    protected abstract void setChildView(CanHolderHelper helper, int group, int child, C model);

    protected abstract void setGroupView(CanHolderHelper helper, int group, int position, G model);

    protected abstract void setHeaderView(CanHolderHelper helper, int position, H header);

    protected abstract void setFooterView(CanHolderHelper helper, int position, F footer);

    private int headerCount() {
        return mHeaderLayoutId != 0 && mHeader != null ? 1 : 0;
    }

    public boolean isHeaderPosition(int position) {
        return position < headerCount();
    }

    /** Forgets the position lookups made so far; any data change does this too. */
    public void resetStatus() {
        mErvTypes.clear();
    }

    /** Positions before the first group count as group 0, positions after the last as the last group. */
    public ErvType getItemErvType(int position) {
        ErvType cached = mErvTypes.get(position);
        if (cached != null) return cached;
        ErvType type;
        int rest = position - headerCount();
        if (rest < 0) {
            type = new ErvType(TYPE_HEADER, 0, -1);
        } else {
            type = null;
            for (int g = 0; g < mGroupList.size() && type == null; g++) {
                int size = getChildItemCount(g);
                if (rest == 0) type = new ErvType(TYPE_GROUP, g, -1);
                else if (rest <= size) type = new ErvType(TYPE_CHILD, g, rest - 1);
                else rest -= size + 1;
            }
            if (type == null) type = new ErvType(TYPE_FOOTER, Math.max(0, mGroupList.size() - 1), -1);
        }
        mErvTypes.put(position, type);
        return type;
    }

    @Override
    public int getItemCount() {
        int count = headerCount() + (mFooterLayoutId != 0 && mFooter != null ? 1 : 0);
        for (int g = 0; g < mGroupList.size(); g++) count += 1 + getChildItemCount(g);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemErvType(position).type;
    }

    @Override
    public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? mHeaderLayoutId : viewType == TYPE_FOOTER ? mFooterLayoutId
                : viewType == TYPE_GROUP ? mGroupLayoutId : mChildLayoutId;
        return new CanRViewHolder(parent, LayoutInflater.from(mContext).inflate(layoutId, parent, false)).setViewType(viewType);
    }

    @Override
    public void onBindViewHolder(CanRViewHolder holder, int position) {
        CanHolderHelper helper = holder.getCanHolderHelper();
        helper.setPosition(position);
        ErvType type = getItemErvType(position);
        switch (type.type) {
            case TYPE_HEADER:
                setHeaderView(helper, position, mHeader);
                break;
            case TYPE_FOOTER:
                setFooterView(helper, position, mFooter);
                break;
            case TYPE_GROUP:
                setGroupView(helper, type.group, position, getGroupItem(type.group));
                break;
            default:
                setChildView(helper, type.group, type.child, mChildList.get(type.group).get(type.child));
        }
    }

    public int getGroupItemCount() {
        return mGroupList.size();
    }

    public G getGroupItem(int group) {
        return mGroupList.get(group);
    }

    public int getChildItemCount(int group) {
        List<C> children = group < mChildList.size() ? mChildList.get(group) : null;
        return children == null ? 0 : children.size();
    }

    public List<List<C>> getChildList() {
        return mChildList;
    }

    public void setList(List<G> groups, List<List<C>> children) {
        mGroupList = groups == null ? new ArrayList<G>() : groups;
        mChildList = children == null ? new ArrayList<List<C>>() : children;
        notifyDataSetChanged();
    }

    public void setHeader(H header) {
        mHeader = header;
        notifyDataSetChanged();
    }
}
