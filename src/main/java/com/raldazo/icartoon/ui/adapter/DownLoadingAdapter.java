/*
 * Binds a comic's cached chapters as download rows, each showing its name, a status text with
 * done/total counts and a round progress bar, and in manager mode a checkbox instead of the
 * download button. In manager mode the selection is a set of chapter IDs owned by the caller, and
 * each check change reports the count, whether all rows are selected and whether any is, to the
 * check-all listener. Each bean gets one download listener on its first bind, kept in the bean and
 * in the listeners set. Its callbacks update the bean's counters and status, and repaint the row
 * only while the holder still shows that bean inside the visible range. The comic bean must be set
 * before callbacks arrive, since each callback compares against its comic ID.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.ui.listener.OnDownLoadListener;
import com.raldazo.icartoon.view.progress.MyRoundProcess;

import java.util.HashSet;
import java.util.Set;

/**
 * 缓存界面Adapter
 */
public class DownLoadingAdapter extends CanRVAdapter<DownLoadItemBean> {

    /**
     * Comic whose chapters are listed; the download callbacks read its comic_id at call time to
     * ignore events for other comics.
     */
    private ComicBean comicBean;

    /**
     * When true, rows show a selection checkbox and hide the download button and its container.
     */
    private boolean isManager = false;

    /**
     * Chapter IDs checked in manager mode; the caller owns this set and the checkbox callback
     * changes it in place, so it must be given before any row binds in manager mode.
     */
    private Set<String> selectSet;

    /**
     * Holds one download listener per bean bound so far, reachable from outside through
     * getListeners.
     */
    private Set<OnDownLoadListener> listeners = new HashSet<>();


    public Set<OnDownLoadListener> getListeners() {
        return listeners;
    }

    private OnCheckAllListener onCheckAllListener;

    public DownLoadingAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_download);
    }

    /**
     * Rebinds every row so each one switches between checkbox and download button.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    public boolean isManager() {
        return isManager;
    }


    public void setOnCheckAllListener(OnCheckAllListener onCheckAllListener) {
        this.onCheckAllListener = onCheckAllListener;
    }

    public void setSelectSet(Set<String> selectSet) {
        this.selectSet = selectSet;
    }

    public void setComicBean(ComicBean comicBean) {
        this.comicBean = comicBean;
    }

    /**
     * Binds the name, the checkbox or the button, then the status text, bar and icon, and last
     * attaches or repoints this bean's download listener.
     */
    @Override
    protected void setView(CanHolderHelper helper, int position, DownLoadItemBean downLoadItemBean) {
        helper.setText(R.id.tv_name, downLoadItemBean.chapter_name);
        // Tags the name view with the bean itself; currentPosition compares this tag to tell
        // whether a recycled holder still shows the same chapter.
        helper.getView(R.id.tv_name).setTag(R.id.tv_name, downLoadItemBean);
        if (isManager) {
            helper.setVisibility(R.id.cb, View.VISIBLE);
            helper.setVisibility(R.id.btn_download, View.GONE);
            helper.setVisibility(R.id.rl_btn_download, View.GONE);
            final AppCompatCheckBox checkBox = ((AppCompatCheckBox) helper.getView(R.id.cb));
            // Set again on every bind so the callback captures this row's bean, not the bean the
            // recycled checkbox showed before.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!selectSet.contains(downLoadItemBean.chapter_id)) {
                            selectSet.add(downLoadItemBean.chapter_id);
                        }
                    } else {
                        if (selectSet.contains(downLoadItemBean.chapter_id)) {
                            selectSet.remove(downLoadItemBean.chapter_id);
                        }
                    }

                    int selectNums = selectSet.size();
                    // All rows count as selected once the set size reaches the item count, e.g. 6
                    // checked of 6 rows gives true, and more IDs than rows also gives true.
                    boolean isSelectAll = selectNums >= getItemCount() ? true : false;
                    boolean isSelected = selectNums > 0;
                    if (onCheckAllListener != null) {
                        onCheckAllListener.onCheckAll(selectNums, isSelectAll, isSelected);
                    }
                }
            });
            // Runs after the listener is attached, so a recycled checkbox whose state changes here
            // fires the callback; the set stays the same because the new state matches it, but the
            // check-all listener is still told the counts.
            checkBox.setChecked(selectSet.contains(downLoadItemBean.chapter_id));
        } else {
            helper.setVisibility(R.id.cb, View.GONE);
            helper.setVisibility(R.id.btn_download, View.VISIBLE);
            helper.setVisibility(R.id.rl_btn_download, View.VISIBLE);
        }
        MyRoundProcess myRoundProcess = helper.getView(R.id.my_round_process);
        // Defaults for a recycled bar; a status that matches no case below keeps max 20 and
        // progress 0.
        myRoundProcess.setMax(20);
        myRoundProcess.setProgress(0);
        ImageView btnDownload = helper.getView(R.id.btn_download);
        // When no total is known yet, derives it from the chapter's page range, e.g. start_num 1
        // and end_num 21 give sum 20.
        if (downLoadItemBean.sum == 0 && downLoadItemBean.itemBean != null) {
            downLoadItemBean.sum = downLoadItemBean.itemBean.end_num - downLoadItemBean.itemBean.start_num;
        }
        // Status 1 uses the downloading text with a visible bar, 4 the downloaded text, 0, 3 and 5
        // the paused text, and 2 the waiting text; only status 1 leaves the bar visible.
        switch (downLoadItemBean.status) {
            case 1:
                // Shows the larger of position and tempPosition, e.g. position 7, tempPosition 5
                // and sum 20 read 7/20.
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.downloading) + " " + getMaxProgressPosition(downLoadItemBean) + "/" + downLoadItemBean.sum);
                myRoundProcess.setMax(downLoadItemBean.sum);
                myRoundProcess.setProgress(getMaxProgressPosition(downLoadItemBean));
                myRoundProcess.setVisibility(View.VISIBLE);
                btnDownload.setImageResource(R.mipmap.ic_download_ing);

                break;

            case 4:
                // A finished chapter shows sum/sum, with the bar full but hidden.
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.downloaded) + " " + downLoadItemBean.sum + "/" + downLoadItemBean.sum);
                myRoundProcess.setMax(downLoadItemBean.sum);
                myRoundProcess.setProgress(downLoadItemBean.sum);
                myRoundProcess.setVisibility(View.INVISIBLE);
                btnDownload.setImageResource(R.mipmap.ic_down_finish);
                break;

            case 0:
            case 3:
            case 5:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.cache_some_pause) + " " + getMaxProgressPosition(downLoadItemBean) + "/" + downLoadItemBean.sum);
                myRoundProcess.setMax(downLoadItemBean.sum);
                myRoundProcess.setProgress(getMaxProgressPosition(downLoadItemBean));
                myRoundProcess.setVisibility(View.INVISIBLE);
                btnDownload.setImageResource(R.mipmap.ic_stop_down);
                break;

            case 2:
                myRoundProcess.setMax(downLoadItemBean.sum);
                myRoundProcess.setProgress(0);
                myRoundProcess.setVisibility(View.INVISIBLE);
                // The waiting state always shows 0 done, whatever the bean's counters hold.
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.download_wait) + " " + "0" + "/" + downLoadItemBean.sum);
                btnDownload.setImageResource(R.mipmap.ic_download_ing);
                break;

        }


        // The listener is built once per bean and captures this bean. Later binds only repoint it
        // at the current holder.
        if (downLoadItemBean.loadListener == null) {
            downLoadItemBean.loadListener = new OnDownLoadListener(helper) {


                @Override
                public void onDownLoadProgress(CanHolderHelper selec_helper, DownLoadItemBean item, int position_temp, int sum) {
                    // Each callback below acts only when the item passed in has this comic's ID
                    // and this bean's chapter ID; for any other item it does nothing.
                    if (selec_helper == null || item == null) {
                        return;
                    }
                    if (item.comic_id.equals(comicBean.comic_id) && item.chapter_id.equals(downLoadItemBean.chapter_id)) {
                        // Counters are stored even when the row is off screen, so the next bind
                        // shows them.
                        downLoadItemBean.position = position_temp;
                        downLoadItemBean.sum = sum;
                        AppLogger.e(" onDownLoadProgress" + item.chapter_name);

                        // The RecyclerView must use a LinearLayoutManager, since the callbacks
                        // cast to it to read the visible range.
                        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        int firstPosition = lm.findFirstVisibleItemPosition();
                        int lastPosition = lm.findLastVisibleItemPosition();
                        // No repaint when the holder now shows another bean, is detached, or lies
                        // outside the first and last visible positions.
                        int current = currentPosition(selec_helper, downLoadItemBean);
                        if (current == RecyclerView.NO_POSITION || current < firstPosition || current > lastPosition) {
                            return;
                        }


                        ImageView btnDownload = selec_helper.getView(R.id.btn_download);

                        if (!isManager()) {
                            btnDownload.setVisibility(View.VISIBLE);
                            selec_helper.setVisibility(R.id.rl_btn_download, View.VISIBLE);

                            if ("progress".equals(btnDownload.getTag())) {
                                btnDownload.setTag("progress");
                            }
                        } else {
                            btnDownload.setVisibility(View.GONE);
                            selec_helper.setVisibility(R.id.rl_btn_download, View.GONE);
                        }
                        MyRoundProcess myRoundProcess = selec_helper.getView(R.id.my_round_process);
                        myRoundProcess.setMax(downLoadItemBean.sum);
                        // The bar runs one ahead of the text, e.g. position 4 with a smaller
                        // tempPosition and sum 20 shows 4/20 in the text and the bar at 5 of 20.
                        myRoundProcess.setProgress(getMaxProgressPosition(downLoadItemBean) + 1);
                        selec_helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.downloading) + " " + getMaxProgressPosition(downLoadItemBean) + "/" + downLoadItemBean.sum);

                    }


                }

                @Override
                public void onDownLoadSuccess(CanHolderHelper selec_helper, DownLoadItemBean item) {
                    if (selec_helper == null || item == null) {
                        return;
                    }
                    if (item.comic_id.equals(comicBean.comic_id) && item.chapter_id.equals(downLoadItemBean.chapter_id)) {

                        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        int firstPosition = lm.findFirstVisibleItemPosition();
                        int lastPosition = lm.findLastVisibleItemPosition();
                        int current = currentPosition(selec_helper, downLoadItemBean);
                        if (current != RecyclerView.NO_POSITION && current >= firstPosition && current <= lastPosition) {
                            ImageView btnDownload = selec_helper.getView(R.id.btn_download);
                            if (!isManager()) {
                                btnDownload.setVisibility(View.VISIBLE);
                                selec_helper.setVisibility(R.id.rl_btn_download, View.VISIBLE);

                                btnDownload.setTag("read");
                            } else {
                                btnDownload.setVisibility(View.GONE);
                                selec_helper.setVisibility(R.id.rl_btn_download, View.GONE);
                            }

                            MyRoundProcess myRoundProcess = selec_helper.getView(R.id.my_round_process);
                            myRoundProcess.setMax(downLoadItemBean.sum);
                            myRoundProcess.setProgress(downLoadItemBean.sum);
                            selec_helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.downloaded) + " " + downLoadItemBean.sum + "/" + downLoadItemBean.sum);
                        }

                        // Status is set regardless of visibility, so a later bind of this bean
                        // uses the finished branch.
                        downLoadItemBean.status = 4;
                    }
                }


                @Override
                public void onDownLoadPause(CanHolderHelper selec_helper, DownLoadItemBean item) {
                    // Also returns early when the item has an empty comic ID.
                    if (selec_helper == null || item == null || TextUtils.isEmpty(item.comic_id)) {
                        return;
                    }
                    if (item.comic_id.equals(comicBean.comic_id) && item.chapter_id.equals(downLoadItemBean.chapter_id)) {

                        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        int firstPosition = lm.findFirstVisibleItemPosition();
                        int lastPosition = lm.findLastVisibleItemPosition();
                        int current = currentPosition(selec_helper, downLoadItemBean);
                        if (current != RecyclerView.NO_POSITION && current >= firstPosition && current <= lastPosition) {
                            ImageView btnDownload = selec_helper.getView(R.id.btn_download);
                            if (!isManager()) {
                                btnDownload.setVisibility(View.VISIBLE);
                                selec_helper.setVisibility(R.id.rl_btn_download, View.VISIBLE);
                                // Clears the tag that the success callback sets to "read".
                                btnDownload.setTag(null);
                            } else {
                                btnDownload.setVisibility(View.GONE);
                                selec_helper.setVisibility(R.id.rl_btn_download, View.GONE);
                            }

                            MyRoundProcess myRoundProcess = selec_helper.getView(R.id.my_round_process);
                            myRoundProcess.setMax(downLoadItemBean.sum);
                            myRoundProcess.setProgress(getMaxProgressPosition(downLoadItemBean));
                            selec_helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.download_pause) + " " + getMaxProgressPosition(downLoadItemBean) + "/" + downLoadItemBean.sum);
                        }

                        // Status 3 makes later binds use the paused branch.
                        downLoadItemBean.status = 3;
                    }
                }

                @Override
                public void onDownLoadFail(CanHolderHelper selec_helper, DownLoadItemBean downLoadItemBean) {


                }

            };
            // Added only in the branch that creates the listener, so each bean contributes one
            // entry.
            listeners.add(downLoadItemBean.loadListener);
        } else {
            downLoadItemBean.loadListener.setHelper(helper);
        }


    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Reports taps on the swipe content view as item-child clicks through the base adapter.
        helper.setItemChildClickListener(R.id.swipe_content);
    }



    /**
     * Returns the adapter position of the row this holder draws, or NO_POSITION when the holder's
     * tag no longer points at this bean or its view is not inside the RecyclerView.
     */
    private int currentPosition(CanHolderHelper h, DownLoadItemBean bean) {
        View v = h.getView(R.id.tv_name);
        // Reference comparison: a holder that was rebound to another chapter carries that other
        // bean in its tag.
        if (v.getTag(R.id.tv_name) != bean) {
            return RecyclerView.NO_POSITION;
        }
        // Climbs from the name view to the ancestor that is a direct child of the RecyclerView,
        // which getChildAdapterPosition needs.
        while (v.getParent() instanceof View && v.getParent() != mRecyclerView) {
            v = (View) v.getParent();
        }
        return v.getParent() == mRecyclerView ? mRecyclerView.getChildAdapterPosition(v) : RecyclerView.NO_POSITION;
    }

    /**
     * Returns the larger counter, e.g. position 3 and tempPosition 8 give 8; when they are equal
     * it returns position.
     */
    public int getMaxProgressPosition(DownLoadItemBean itemBean) {
        if (itemBean.position >= itemBean.tempPosition) {
            return itemBean.position;
        } else {
            return itemBean.tempPosition;
        }
    }
}
