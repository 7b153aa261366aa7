/*
 * Binds the related-games list on a game detail screen: each row shows icon, name and size, opens
 * that game's detail screen when tapped, and has an action button whose label and click both
 * depend on whether the game is H5, installed, or tracked in the app-wide download map keyed by
 * Android URL. setView sets the label in rising precedence: the tracked download status, else open
 * or download by group, then, only when isRefreshInstall is on, the installed and H5 checks
 * override it. The button's click goes through downloadClick, which runs the same H5, installed,
 * tracked-entry, new-download order as the game center header.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.queue.DownloadManager;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.GameDetailBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.gamecenter.GameDetailActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GameDetailRecommendAdapter extends CanRVAdapter<GameDetailBean.RelationsBean> {
    /**
     * Defaults to true; when false, setView skips the installed and H5 overrides and with them the
     * scan of every installed package for each row.
     */
    private boolean isRefreshInstall = true;

    public void setRefreshInstall(boolean refreshInstall) {
        isRefreshInstall = refreshInstall;
    }

    public GameDetailRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_game_detail_recommend);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final GameDetailBean.RelationsBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_game_recommend_pic), bean.headimage);
        helper.setText(R.id.tv_game_recommend_name, bean.title);
        helper.setText(R.id.tv_game_recommend_size, bean.size);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric id is passed to the detail screen as a String.
                GameDetailActivity.startActivity(mContext, String.valueOf(bean.id));
            }
        });

        // A tracked entry shows the status text from Utils.appStatus; otherwise the label is open
        // for H5 groups and download for the rest.
        if (App.getInstance().downLoadBeanMap.containsKey(bean.androidurl)) {
            helper.setText(R.id.tv_game_recommend_down, Utils.appStatus(bean.androidurl));
        } else {
            if (Utils.isH5Game(bean.groupname)) {
                helper.setText(R.id.tv_game_recommend_down, mContext.getString(R.string.game_down_open));
            } else {
                helper.setText(R.id.tv_game_recommend_down, mContext.getString(R.string.game_down_text));
            }

        }

        // These checks run after the map-based label, so an installed package or an H5 group shows
        // open even when a download entry is tracked.
        if (isRefreshInstall) {
            // An empty package name skips the installed scan.
            if (!TextUtils.isEmpty(bean.packagename)) {
                if (isAppInstalled(bean.packagename)) {
                    helper.setText(R.id.tv_game_recommend_down, mContext.getString(R.string.game_down_open));
                }
            }

            if (Utils.isH5Game(bean.groupname)) {
                helper.setText(R.id.tv_game_recommend_down, mContext.getString(R.string.game_down_open));
            }
        }


        helper.getView(R.id.tv_game_recommend_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadClick(bean);
            }
        });


    }

    /**
     * Same decision order as the game center handler, using Utils.isH5Game for the H5 test.
     */
    private void downloadClick(final GameDetailBean.RelationsBean gameBean) {
        if (Utils.isH5Game(gameBean.groupname)) {
            WebActivity.startActivity(mContext, null, gameBean.h5url, false, true, false);
        } else {
            if (isAppInstalled(gameBean.packagename)) {
                Utils.openApp(mContext, gameBean.packagename);
            } else {
                if (App.getInstance().downLoadBeanMap.containsKey(gameBean.androidurl)) {
                    final GameDownLoadBean downLoadBean = App.getInstance().downLoadBeanMap.get(gameBean.androidurl);
                    // Type 0 resolves the real URL and enqueues it without a notification, type 1
                    // opens the downloaded file, and type 2 cancels the call tagged with the
                    // stored URL; other values do nothing.
                    switch (downLoadBean.type) {
                        case 0:
                            Utils.getRealUrl(downLoadBean.url, new FutureListener<String>() {
                                @Override
                                public void onFutureDone(String future) {
                                    // The entry is marked 2 and given the resolved URL before
                                    // enqueueing, so a later tap cancels by that URL.
                                    downLoadBean.type = 2;
                                    downLoadBean.url = future;
                                    String path = Utils.getDownLoadDir(mContext);
                                    DownloadManager.Request request = new DownloadManager.Request(downLoadBean.url, path);
                                    request.setNotificationVisibility(false);
                                    DownloadManager downloadManager = App.getInstance().getDownloadManager();
                                    downloadManager.enqueue(request, null);

                                }
                            });

                            break;
                        case 1:
                            Utils.openFile(mContext, downLoadBean.path);
                            break;
                        case 2:
                            CanCallManager.cancelCallByTag(downLoadBean.url);
                            break;
                        default:

                            break;
                    }
                } else {
                    // The id is converted to a String for the app-wide download call.
                    App.getInstance().startGameDownload(mContext, gameBean.androidurl, gameBean.title, gameBean.headimage, String.valueOf(gameBean.id), gameBean.packagename);
                }
            }
        }

    }

    /**
     * 判断app是否安装
     */
    private boolean isAppInstalled(String packageName) {
        final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        // True only for an exact match with an installed package name.
        return pName.contains(packageName);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
