// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// RecyclerView adapter over groups (MuchBean) whose rows (MuchItemBean) each carry their own layout.
package com.canyinghao.canadapter.much;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRViewHolder;
import com.canyinghao.canadapter.ResetObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class CanRVMuchAdapter extends RecyclerView.Adapter<CanRViewHolder> {
    public static final int TYPE_CHILD = 0, TYPE_HEADER = 1, TYPE_FOOTER = 2;

    /** What sits at an adapter position: its row bean, row type, group and index in the group. */
    public static class ErvType {
        public MuchItemBean itemBean;
        public boolean isHeaderOrFooter;
        public int type;
        public int group;
        public int index;

        ErvType(MuchItemBean itemBean, int type, int group, int index) {
            this.itemBean = itemBean;
            this.type = type;
            this.isHeaderOrFooter = type != TYPE_CHILD;
            this.group = group;
            this.index = index;
        }
    }

    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected List<MuchBean> mList = new ArrayList<>();
    /** Position lookups; cleared by resetStatus and by any data change. */
    protected SparseArray<ErvType> ervTypes = new SparseArray<>();

    public CanRVMuchAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        registerAdapterDataObserver(new ResetObserver(ervTypes));
    }

    /** type is TYPE_HEADER, TYPE_CHILD or TYPE_FOOTER; index is the row's place in its group's list (-1 otherwise). */
    protected abstract void setView(CanHolderHelper helper, int position, int type, int index, MuchItemBean bean);

    public void resetStatus() {
        ervTypes.clear();
    }

    public void setList(List list) {
        mList = list == null ? new ArrayList<MuchBean>() : list;
        notifyDataSetChanged();
    }

    public void addMoreList(List list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /** True for a group's header or footer row. */
    public boolean isGroupPosition(int position) {
        ErvType type = ervType(position);
        return type == null || type.isHeaderOrFooter;
    }

    public MuchBean getGroupItem(int group) {
        return mList.get(group);
    }

    private static int size(MuchBean bean) {
        return (bean.header != null ? 1 : 0) + (bean.list != null ? bean.list.size() : 0) + (bean.footer != null ? 1 : 0);
    }

    /** Returns null past the end. */
    public ErvType getItemErvType(int position) {
        int rest = position;
        for (int g = 0; g < mList.size() && rest >= 0; g++) {
            MuchBean bean = mList.get(g);
            int size = size(bean);
            if (rest < size) {
                if (bean.header != null && rest == 0) return new ErvType(bean.header, TYPE_HEADER, g, -1);
                int index = rest - (bean.header != null ? 1 : 0);
                if (bean.list != null && index < bean.list.size()) {
                    return new ErvType((MuchItemBean) bean.list.get(index), TYPE_CHILD, g, index);
                }
                return new ErvType(bean.footer, TYPE_FOOTER, g, -1);
            }
            rest -= size;
        }
        return null;
    }

    private ErvType ervType(int position) {
        ErvType type = ervTypes.get(position);
        if (type == null) {
            type = getItemErvType(position);
            ervTypes.put(position, type);
        }
        return type;
    }

    /** The spans a row takes in a grid of spanCount columns. */
    public int getSpanSize(int position, int spanCount) {
        ErvType type = ervType(position);
        int span = type == null || type.itemBean == null ? spanCount : type.itemBean.spanSize;
        return span <= 0 || span > spanCount ? spanCount : span;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (MuchBean bean : mList) count += size(bean);
        return count;
    }

    /** The view type of a row is its layout id. */
    @Override
    public int getItemViewType(int position) {
        return ervType(position).itemBean.layoutId;
    }

    @Override
    public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CanRViewHolder(parent, LayoutInflater.from(mContext).inflate(viewType, parent, false)).setViewType(viewType);
    }

    @Override
    public void onBindViewHolder(CanRViewHolder holder, int position) {
        CanHolderHelper helper = holder.getCanHolderHelper();
        helper.setPosition(position);
        ErvType type = ervType(position);
        setView(helper, position, type.type, type.index, type.itemBean);
    }
}
