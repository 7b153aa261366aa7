/*
 * Binds a comic's chapters as a download picker, each row showing the chapter name, a read
 * percentage or an update or unread label, a marker on the chapter given by readChapterId, a lock
 * for priced chapters and a selection icon. Tapping a row toggles its chapter ID in selectSet and
 * reports the count to the check-all listener, judged against the canSelectNum the caller
 * supplies. Rows with status 1, 2 or 4 lose their click listener and show the selected icon, while
 * selectAll adds every chapter whose status is none of 1 to 4.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 缓存界面Adapter
 */
public class DownSelectAdapter extends CanRVAdapter<DownLoadItemBean> {


    /**
     * Chapter IDs chosen for download; getSelectSet hands out this same set, not a copy.
     */
    private Set<String> selectSet = new HashSet<>();
    private OnCheckAllListener onCheckAllListener;

    private boolean isSelectAll = false;

    private boolean isCancelAll = false;
    private final int padding = PhoneHelper.getInstance().dp2Px(10);

    /**
     * Number of rows the caller counts as selectable; a tap reports all selected once the set
     * reaches it.
     */
    private int canSelectNum;
    private String readChapterId;

    public void setReadChapterId(String readChapterId) {
        this.readChapterId = readChapterId;
    }

    public int getCanSelectNum() {
        return canSelectNum;
    }

    public void setCanSelectNum(int canSelectNum) {
        this.canSelectNum = canSelectNum;
    }

    public void setOnCheckAllListener(OnCheckAllListener onCheckAllListener) {
        this.onCheckAllListener = onCheckAllListener;
    }

    public DownSelectAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_detail_down_child);


    }

    @Override
    protected void setView(CanHolderHelper helper, int position, DownLoadItemBean bean) {
        ChapterListItemBean downLoadItemBean = bean.itemBean;
        TextView tvReadProgress = helper.getTextView(R.id.tv_read_progress);
        tvReadProgress.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_comic_detail_chapter_pre_bg1));
        tvReadProgress.setTextColor(mContext.getResources().getColor(R.color.colorYellowChapter));
        // Seconds since the chapter's create_date; under 15 days, that is 1,296,000 seconds, an
        // unread chapter shows the update label instead of unread.
        long miu = System.currentTimeMillis() / 1000 - downLoadItemBean.create_date;
        boolean isUpdate = miu < (60 * 60 * 24 * 15);

        if (downLoadItemBean.readPages != 0) {
            try {
                // Percent read against end_num, capped at 100, e.g. readPages 15 of end_num 20
                // gives 75%; with end_num 0 the float division gives infinity, which casts to
                // Integer.MAX_VALUE and is capped to 100.
                int pro = Math.min((int) (((float) downLoadItemBean.readPages / downLoadItemBean.end_num) * 100), 100);
                helper.setText(R.id.tv_read_progress, pro + "%");
                if (pro == 100) {
                    tvReadProgress.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_comic_detail_chapter_pre_bg3));
                    tvReadProgress.setTextColor(mContext.getResources().getColor(R.color.colorBlackD));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isUpdate) {
                helper.setText(R.id.tv_read_progress, R.string.msg_update);
                tvReadProgress.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                tvReadProgress.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_comic_detail_chapter_pre_bg2));
            } else {
                helper.setText(R.id.tv_read_progress, R.string.msg_unread);
            }
        }
        if (!TextUtils.isEmpty(readChapterId)) {
            if (readChapterId.equals(bean.chapter_id)) {
                helper.setVisibility(R.id.iv_read, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.iv_read, View.GONE);
            }
        } else {
            helper.setVisibility(R.id.iv_read, View.GONE);
        }

        final ImageView iv_status = helper.getImageView(R.id.iv_down);
        helper.setText(R.id.tv_child, bean.chapter_name);

        // Either a read price or a download price shows the lock, and isRecharge picks which lock
        // icon.
        if (downLoadItemBean.price > 0 || downLoadItemBean.download_price > 0) {
            helper.setVisibility(R.id.iv_chapter_lock, View.VISIBLE);
            if (downLoadItemBean.isRecharge) {
                helper.setImageResource(R.id.iv_chapter_lock, R.mipmap.icon_detail_lock2);
            } else {
                helper.setImageResource(R.id.iv_chapter_lock, R.mipmap.icon_detail_lock1);
            }
        } else {
            helper.setVisibility(R.id.iv_chapter_lock, View.GONE);
        }

        // Installed first and removed below for statuses 1, 2 and 4, so only the other rows,
        // status 3 included, stay tappable.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectSet.contains(bean.chapter_id)) {
                    iv_status.setImageResource(R.mipmap.icon_detail_wxxz1);
                    selectSet.remove(bean.chapter_id);
                } else {
                    iv_status.setImageResource(R.mipmap.icon_detail_xzw2);
                    selectSet.add(bean.chapter_id);
                }


                int selectNums = selectSet.size();
                // E.g. canSelectNum 8 and 8 chapters selected give true; with canSelectNum left at
                // 0, any tap gives true.
                isSelectAll = selectNums >= canSelectNum ? true : false;
                boolean isSelected = selectNums > 0;
                if (onCheckAllListener != null) {
                    onCheckAllListener.onCheckAll(selectNums, isSelectAll, isSelected);
                }

            }
        });
        // Statuses 1, 2 and 4 draw the selected icon whether or not selectSet holds the ID.
        int status = bean.status;
        if (status == 1 || status == 2) {
            iv_status.setImageResource(R.mipmap.icon_detail_xzw2);
            helper.getConvertView().setOnClickListener(null);
        } else if (status == 4) {
            iv_status.setImageResource(R.mipmap.icon_detail_xzw2);
            helper.getConvertView().setOnClickListener(null);
        } else {
            if (selectSet.contains(bean.chapter_id)) {
                iv_status.setImageResource(R.mipmap.icon_detail_xzw2);
            } else {
                iv_status.setImageResource(R.mipmap.icon_detail_wxxz1);
            }
        }

    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    /**
     * Skips statuses 1 to 4, redraws every row, then returns true whenever the set holds any ID,
     * including IDs chosen before this call.
     */
    public boolean selectAll() {
        for (DownLoadItemBean itemBean : getList()) {
            if (itemBean.status != 4
                    && itemBean.status != 1
                    && itemBean.status != 3
                    && itemBean.status != 2) {
                selectSet.add(itemBean.chapter_id);
            }

        }
        notifyDataSetChanged();
        isSelectAll = !selectSet.isEmpty();
        return isSelectAll;
    }

    public void cancelAll() {
        isSelectAll = false;
        selectSet.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }


    public Set<String> getSelectSet() {
        return selectSet;
    }

    /**
     * Only empties the set; rows keep their icons until they are bound again.
     */
    public void clearSelect() {
        selectSet.clear();
    }

    /**
     * Changes only the set, without redrawing, so the row's icon updates at its next bind.
     */
    public void addSet(DownLoadItemBean downLoadItemBean) {
        this.selectSet.add(downLoadItemBean.chapter_id);
    }
}
