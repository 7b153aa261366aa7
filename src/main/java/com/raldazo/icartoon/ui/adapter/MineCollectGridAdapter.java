/*
 * Keeps its own selection list next to the adapter's child list and redraws each check box from it
 * whenever a row binds. setManagerBook decides two things: whether the boxes show, and whether a
 * tap on a cell toggles its box or opens the comic. clearSelect and selectorAll rewrite the
 * selection as a whole, while each box's change listener adds or removes one bean. Each of these
 * selection changes ends in report, so the listener always gets the fresh numbers. setTexts is the
 * hook a subclass overrides to fill a different row layout, while the image, check box and click
 * wiring stay in setChildView.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscribed comics as a three-column grid. The header (when set) is the number of shelf
 * comics beyond the collection limit. In manage mode every row shows a check box; the listener
 * hears the selected count, whether all are selected and whether any is.
 */
public class MineCollectGridAdapter extends CanRVHeaderFooterAdapter<CollectionBean, Integer, Object> {
    /**
     * The decode size handed to setDraweeImage is 105 by 140 dp, a 3:4 shape. The height shown on
     * screen is set separately, in setTexts.
     */
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140);
    /**
     * Holds beans in tap order. Being a List, it relies on the contains check in the change
     * listener to keep out duplicates. getSelectorAll returns this same object, so a caller
     * holding it sees later changes.
     */
    private final List<CollectionBean> selectSet = new ArrayList<>();
    /**
     * While false, check boxes are hidden and a cell tap opens the comic. setManagerBook does not
     * notify, so callers refresh the rows themselves after changing it.
     */
    private boolean mIsManagerBook;
    private OnCheckAllListener onCheckAllListener;

    public MineCollectGridAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.item_grid_mine_colleciton);
    }

    protected MineCollectGridAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId, R.layout.view_my_subscribe_header, 0);
    }

    public void setManagerBook(boolean managerBook) {
        mIsManagerBook = managerBook;
    }

    public void setOnCheckAllListener(OnCheckAllListener listener) {
        onCheckAllListener = listener;
    }

    public void clearSelect() {
        selectSet.clear();
        // Redraws so that every visible box unchecks. The listener is cleared before setChecked in
        // setChildView, so this redraw does not call report once per row.
        notifyDataSetChanged();
        report();
    }

    public void selectorAll() {
        selectSet.clear();
        // Copies the current child list, replacing any earlier picks rather than adding to them.
        selectSet.addAll(getChildList());
        notifyDataSetChanged();
        report();
    }

    public List<CollectionBean> getSelectorAll() {
        return selectSet;
    }

    private void report() {
        if (onCheckAllListener != null) {
            // "All selected" compares with >= against the child count, so with zero children an
            // empty selection reports all selected. For example, 3 of 5 selected reports (3,
            // false, true).
            onCheckAllListener.onCheckAll(selectSet.size(), selectSet.size() >= getChildItemCount(), !selectSet.isEmpty());
        }
    }

    /** Title, chapter and update mark of a grid cell. */
    protected void setTexts(CanHolderHelper helper, CollectionBean bean) {
        SimpleDraweeView cover = helper.getView(R.id.iv_item);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // The cover height comes from the screen width: take away 40dp, split the rest over three
        // columns, then scale that width by 4/3. For example, with a 1080px screen where 40dp is
        // 120px, (1080 - 120) / 3 = 320, and 320 / 3 * 4 is about 426.67, which truncates to 426.
        params.height = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(40)) / 3f / 3f * 4);
        cover.setLayoutParams(params);
        helper.setText(R.id.tv_comic_title, bean.comic_name);
        helper.setText(R.id.tv_chapter_name, bean.newest_chapter_name);
        helper.setVisibility(R.id.tv_comic_upadte, bean.isUpdate ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final CollectionBean bean) {
        setTexts(helper, bean);
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), Utils.replaceFrontUrl_3_4(bean.comic_id), coverWidth, coverHeight);
        final AppCompatCheckBox check = helper.getView(R.id.iv_selector_comic);
        // The listener is cleared before setChecked. Otherwise restoring a recycled box's state
        // would fire the previous row's listener and add or remove the wrong bean.
        check.setOnCheckedChangeListener(null);
        check.setVisibility(mIsManagerBook ? View.VISIBLE : View.GONE);
        // The checked state comes from the selection list, not from the view, because views are
        // recycled across positions.
        check.setChecked(selectSet.contains(bean));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The contains guard keeps each bean listed only once, even if the box reports
                    // checked twice.
                    if (!selectSet.contains(bean)) selectSet.add(bean);
                } else {
                    // remove drops the first equal bean and does nothing if the bean was not
                    // selected.
                    selectSet.remove(bean);
                }
                report();
            }
        });
        helper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsManagerBook) {
                    // In manage mode a cell tap toggles the box. The toggle runs through the
                    // change listener above, which updates the selection and reports.
                    check.toggle();
                } else {
                    Utils.noMultiClick(v);
                    Utils.startDetailActivity(v, mContext, bean.comic_id, bean.comic_name, false, "collection");
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Integer hideCount) {
        // The header data is the hidden count, formatted into the collection_hide_tip string.
        helper.setText(R.id.tv_header_title, mContext.getString(R.string.collection_hide_tip, String.valueOf(hideCount)));
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }
}
