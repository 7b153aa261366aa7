// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// single-layout adapter for ListView/GridView over a list; subclasses bind each item in setView.
package com.canyinghao.canadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CanAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int mItemLayoutId;
    protected List<T> mList = new ArrayList<>();

    public CanAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void setView(CanHolderHelper helper, int position, T model);

    protected abstract void setItemListener(CanHolderHelper helper);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CanHolderHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            helper = new CanHolderHelper(convertView);
            convertView.setTag(helper);
            setItemListener(helper);
        } else {
            helper = (CanHolderHelper) convertView.getTag();
        }
        helper.setPosition(position);
        setView(helper, position, getItem(position));
        return convertView;
    }
}
