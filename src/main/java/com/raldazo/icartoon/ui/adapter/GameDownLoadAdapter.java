/*
 * Shows game downloads in a grouped RecyclerView built from the shared
 * App.getInstance().downLoadBeanMap. notifyList splits the map's beans into a finished group (type
 * 1) and a group for every other type, and hands both to setList. Each child row shows the name,
 * size, icon and a label, button image and round progress chosen by bean.type. A row click starts,
 * cancels or opens the download depending on that type. In manager mode rows show a checkbox
 * instead: toggles are kept in selectSet, and each change reports counts to OnCheckAllListener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHFAdapter;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.queue.DownloadManager;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.model.GameGroupBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.MyRoundProcess;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 游戏下载adapter
 */

public class GameDownLoadAdapter extends CanRVHFAdapter<GameDownLoadBean, GameGroupBean, Object, Object> {
    /**
     * Read again inside the row click listener when it fires, so a click follows the current mode
     * even on a row bound before the switch.
     */
    private boolean isManager = false; //是否是管理状态
    private OnCheckAllListener onCheckAllListener;
    /**
     * Neither setManager nor notifyList clears this set, so selections stay after leaving and
     * re-entering manager mode.
     */
    private Set<GameDownLoadBean> selectSet = new HashSet<>(); //已选择的项

    public GameDownLoadAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_game_item, R.layout.item_game_group, 0, 0);

    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
        // Rebinds every row, so checkboxes and download buttons swap at once.
        notifyDataSetChanged();
    }

    public boolean isManager() {
        return this.isManager;
    }

    public void setOnCheckAllListener(OnCheckAllListener onCheckAllListener) {
        this.onCheckAllListener = onCheckAllListener;
    }

    /**
     * Returns the live set, not a copy; a caller that edits it changes which rows bind as checked.
     */
    public Set<GameDownLoadBean> getSelectSet() {
        return selectSet;
    }

    @Override
    protected void setChildView(CanHolderHelper holder, int groupPosition, int position, final GameDownLoadBean bean) {
        // Looked up outside the manager branch because the row click listener below toggles it.
        final AppCompatCheckBox cb = (AppCompatCheckBox) holder.getView(R.id.cb);
        if (isManager) {
            holder.setVisibility(R.id.cb, View.VISIBLE);
            holder.setVisibility(R.id.btn_download, View.GONE);
            holder.setVisibility(R.id.rl_btn_download, View.GONE);
            // Rows are recycled, so the listener is replaced on each bind so that it captures this
            // row's bean.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

                    // Example: groups of 3 and 2 children give childCount 5; 5 selected reports
                    // isCheckAll true, 4 selected reports false, and isCancelAll is true whenever
                    // at least one is selected.
                    int selectCount = selectSet.size();
                    int childCount = 0;
                    int groupCount = getGroupItemCount();
                    for (int i = 0; i < groupCount; i++) {
                        childCount += getChildItemCount(i);
                    }
                    boolean isCheckAll = selectCount >= childCount;
                    boolean isCancelAll = selectCount > 0;

                    if (onCheckAllListener != null) {
                        onCheckAllListener.onCheckAll(selectCount, isCheckAll, isCancelAll);
                    }
                }
            });

            // The listener is already attached, so if the recycled checkbox held the other state,
            // this call runs it and the counts are reported again.
            cb.setChecked(selectSet.contains(bean));

        } else {
            holder.setVisibility(R.id.cb, View.GONE);
            holder.setVisibility(R.id.btn_download, View.VISIBLE);
            holder.setVisibility(R.id.rl_btn_download, View.VISIBLE);
        }
        holder.setText(R.id.tv_name, bean.name);
        holder.setText(R.id.tv_size, FileHelper.getInstance().byteToMB(bean.contentLength));

        Utils.setDraweeImage((SimpleDraweeView) holder.getView(R.id.icon), bean.icon);
        final MyRoundProcess myRoundProcess = (MyRoundProcess) holder.getView(R.id.my_round_process);
        // A scale of 100 matches the percentage computed for type 2 below.
        myRoundProcess.setMax(100);
        // Reset to visible on each bind because a recycled row may have had it hidden for type 0.
        myRoundProcess.setVisibility(View.VISIBLE);

        // Default image; types 0 and 1 overwrite it below, type 2 keeps it.
        holder.setImageResource(R.id.btn_download, R.mipmap.ic_download_ing);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManager) {
                    // Toggling fires the checkbox listener, which updates selectSet and notifies
                    // OnCheckAllListener.
                    cb.toggle();
                } else {
                    switch (bean.type) {
                        case 0:  //等待下载
                            // The URL is resolved asynchronously. The callback stores the resolved
                            // URL on the bean, so that URL becomes the map key and the tag later
                            // passed to cancelCallByTag.
                            Utils.getRealUrl(bean.url, new FutureListener<String>() {
                                @Override
                                public void onFutureDone(String future) {
                                    bean.url = future;
                                    String path = Utils.getDownLoadDir();
                                    DownloadManager.Request request = new DownloadManager.Request(bean.url, path);
                                    request.setNotificationVisibility(false);
                                    // Inserted only if no bean is stored under that URL yet;
                                    // notifyList then rebuilds the groups before the request is
                                    // queued.
                                    if (!App.getInstance().downLoadBeanMap.containsKey(bean.url))
                                        App.getInstance().downLoadBeanMap.put(bean.url, bean);
                                    notifyList();
                                    App.getInstance().getDownloadManager().enqueue(request, null);

                                }
                            });
                            break;
                        case 2:  //下载中
                            // Cancels the calls tagged with the bean's current URL.
                            CanCallManager.cancelCallByTag(bean.url);
                            break;

                        case 1:  //已下载完成，等待安装
                            Utils.openFile(mContext, bean.path);
                            break;
                    }
                }

            }
        });

        // Only types 0, 1 and 2 are handled; any other type keeps the defaults set above.
        switch (bean.type) {

            case 0:  //等待下载
                holder.setText(R.id.tv_type, R.string.game_down_pause);
                holder.setImageResource(R.id.btn_download, R.mipmap.ic_stop_down);
                myRoundProcess.setVisibility(View.GONE);
                break;
            case 2:  //下载中
                // Float division avoids integer truncation: 25,165,824 of 50,331,648 bytes gives
                // 0.5 × 100 = 50. When contentLength is 0, the result is NaN (cast to 0) if
                // nothing was read, or Infinity (cast to Integer.MAX_VALUE) otherwise.
                int percent = (int) ((float) bean.bytesRead / (float) bean.contentLength * 100);
                myRoundProcess.setProgress(percent);
                holder.setText(R.id.tv_type, R.string.game_down_go);
                break;

            case 1:  //已下载完成，等待安装
                // Finished downloads pick their label by whether the app is already installed.
                if (bean.isAppInstalled) {
                    holder.setText(R.id.tv_type, R.string.game_ready_install);
                } else {
                    holder.setText(R.id.tv_type, R.string.game_wait_install);
                }
                myRoundProcess.setProgress(100);
                holder.setImageResource(R.id.btn_download, R.mipmap.icon_game_xzzt1);


                break;

        }

    }


    @Override
    protected void setHeaderView(CanHolderHelper holder, int groupPosition, Object bean) {

    }

    @Override
    protected void setGroupView(CanHolderHelper holder, int groupPosition, int position, GameGroupBean bean) {
        // Title text followed by the child count in full-width brackets. Type 0 is the finished
        // group that notifyList adds first.
        holder.setText(R.id.tv_group, mContext.getString(bean.type == 0 ? R.string.game_ready_download : R.string.game_wait_down) + "（" + bean.num + "）");
        holder.setImageResource(R.id.iv_group, (bean.type == 0) ? R.mipmap.icon_game_xzgl1 : R.mipmap.icon_game_xzdd2);
    }

    @Override
    protected void setFooterView(CanHolderHelper holder, int groupPosition, Object bean) {

    }

    //下载失败后刷新
    public void notifyFail(GameDownLoadBean fileBean) {
        // The bean argument is not used; the status is reset and every row is rebound.
        resetStatus();
        notifyDataSetChanged();
    }

    //刷新进度
    public void notifyProgress(GameDownLoadBean fileBean) {
        // As with notifyFail, the argument is unused and the whole list is rebound.
        resetStatus();
        notifyDataSetChanged();
    }

    //读取
    public void notifyList() {
        // Collects every bean whose type is not 1, in the map's iteration order.
        List<GameDownLoadBean> groups = new ArrayList<>();
        List<GameDownLoadBean> install = new ArrayList<>();
        for (GameDownLoadBean value : App.getInstance().downLoadBeanMap.values()) {
            if (value.type == 1) {
                install.add(value);
            } else {
                groups.add(value);
            }
        }

        List<GameGroupBean> gameGroupBeans = new ArrayList<>();
        List<List<GameDownLoadBean>> gameChildBeans = new ArrayList<>();

        // Empty groups are left out. With 2 finished and 3 other beans the groups are (0,2) then
        // (1,3); with no finished beans the second group becomes group 0.
        if (install.size() > 0) {
            gameGroupBeans.add(new GameGroupBean(0, install.size()));
            gameChildBeans.add(install);
        }
        if (groups.size() > 0) {
            gameGroupBeans.add(new GameGroupBean(1, groups.size()));
            gameChildBeans.add(groups);
        }
        // The status is reset before the new lists are handed to setList.
        resetStatus();
        setList(gameGroupBeans, gameChildBeans);
    }

}
