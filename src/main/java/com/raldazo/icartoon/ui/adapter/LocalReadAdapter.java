/*
 * Backs the local-reading list, where row 0 is a fixed entry and each later row is a file or
 * folder entry. In browse mode a row tap posts a navigation Intent on the default EventBus. After
 * setManagerBook(true), a row tap toggles a checkbox instead, and the selections collect in
 * selectSet. Each selection change reports the count, an all-selected flag and whether anything is
 * selected to the OnCheckAllListener. clearSelect and selectorAll rewrite selectSet and rebind
 * every row so the checkboxes follow it.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.db.SDCardFile;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalReadAdapter extends CanRVAdapter<SDCardFile> {
    private Activity mActivity;
    private boolean mIsManagerFile;
    /**
     * Receives (count, all selected, any selected) after each checkbox change; while null, changes
     * go unreported.
     */
    private OnCheckAllListener onCheckAllListener;
    /**
     * Selected beans in tap order; membership uses List.contains, so it relies on SDCardFile
     * equality, and the checks in the checkbox listener keep duplicates out.
     */
    private List<SDCardFile> selectSet;

    public LocalReadAdapter(RecyclerView view, Activity self) {
        super(view, R.layout.item_my_local_read);
        mActivity = self;
        selectSet = new ArrayList<>();
    }

    /**
     * Takes effect only when rows are next bound, so callers need to refresh the adapter after
     * switching modes.
     */
    public void setManagerBook(boolean managerBook) {
        mIsManagerFile = managerBook;
    }

    @Override
    protected void setItemListener(CanHolderHelper canHolderHelper) {
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final SDCardFile bean) {
        helper.setText(R.id.tv_file_name, bean.fileName);
        helper.setText(R.id.tv_file_path, bean.filePath);
        // fileType 1, 2 and 3 pick the picture, archive and folder icons; any other value leaves
        // whatever icon the recycled view already showed.
        switch (bean.fileType) {
            case 1:
                helper.setImageResource(R.id.iv_file_type, R.mipmap.icon_iocalread_picture);
                break;
            case 2:
                helper.setImageResource(R.id.iv_file_type, R.mipmap.icon_iocalread_compression);
                break;
            case 3:
                helper.setImageResource(R.id.iv_file_type, R.mipmap.icon_iocalread_folders);
                break;
        }

        final AppCompatCheckBox checkBox = (AppCompatCheckBox) helper.getView(R.id.iv_selector_file);
        helper.getView(R.id.ll_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the first row, in either mode, also report an analytics click through
                // UMengHelper.
                if (position == 0) {
                    UMengHelper.getInstance().onEventMyPageClick("如何阅读本地漫画", null, null, v);
                }
                if (mIsManagerFile) {
                    checkBox.toggle();
                } else {
                    // Entering a folder is signalled by an Intent posted on the EventBus, with the
                    // tapped bean stored under the extra key "SDCardFile".
                    Intent intent = new Intent("ACTION_INTO_DIRECTORY");
                    intent.putExtra(SDCardFile.class.getSimpleName(), bean);
                    EventBus.getDefault().post(intent);
                }
            }
        });
        // The first row never gets a visible checkbox, which matches selectorAll starting at index
        // 1.
        if (mIsManagerFile && position != 0) {
            helper.setVisibility(R.id.iv_selector_file, View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!selectSet.contains(bean)) {
                            selectSet.add(bean);
                        }
                    } else {
                        if (selectSet.contains(bean)) {
                            selectSet.remove(bean);
                        }
                    }
                    // Row 0 is not selectable, so all-selected means one fewer than the item
                    // count; with 5 rows, 4 checked gives 4 >= 4, which is true.
                    int checkSize = selectSet.size();
                    boolean isCheckAll = checkSize >= (getItemCount() - 1);
                    boolean isRemoveNeed = checkSize > 0;
                    if (onCheckAllListener != null) {
                        onCheckAllListener.onCheckAll(checkSize, isCheckAll, isRemoveNeed);
                    }
                }
            });
            // The listener is attached first, so this call fires it whenever the state changes,
            // which can report onCheckAll during binding; the add and remove checks make a
            // repeated call harmless.
            checkBox.setChecked(selectSet.contains(bean));
        } else {
            // Detaching the listener before hiding the checkbox stops a recycled checkbox from
            // running a listener captured for an earlier bean.
            checkBox.setOnCheckedChangeListener(null);
            helper.setVisibility(R.id.iv_selector_file, View.GONE);
        }
    }

    public void setOnCheckAllListener(OnCheckAllListener onCheckAllListener) {
        this.onCheckAllListener = onCheckAllListener;
    }

    /**
     * 清除所有选护
     */
    public void clearSelect() {
        selectSet.clear();
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectorAll() {
        selectSet.clear();
        // Copies rows 1 to the end, skipping the first row.
        for (int i = 1; i < getList().size(); i++) {
            selectSet.add(getList().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, which later clearSelect calls or checkbox changes keep
     * modifying.
     */
    public List<SDCardFile> getSelectorAll() {
        if (selectSet == null) {
            selectSet = new ArrayList<>();
        }
        return selectSet;
    }
}
