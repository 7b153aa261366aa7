/*
 * Keeps per-page danmu lists in the reader's barrageMap, keyed by chapter id and page number, and
 * feeds them to the reader's danmuView. addDanmuInfo() appends a single item to both the view and
 * the map and updates the badge. getbarrage() replays the stored list for the current page and
 * sets the badge from the stored count. getNextBarrage() fetches more items from the server and
 * appends them to the map and the view. lastReadBean is the shared state that stops getbarrage()
 * from replaying the same page twice.
 */
package com.raldazo.icartoon.ui.read.helper;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.BarrageBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.danmu.DanmuInfo;

import java.util.ArrayList;
import java.util.List;

public class ReadDanmuHelper {


    /**
     * Compared by reference, so a different ReadBean object for the same page still counts as a
     * new page.
     */
    private ReadBean lastReadBean;

    public void addDanmuInfo(ReadActivity activity, ReadBean readBean, DanmuInfo danmuInfo) {

        // The item is shown at once even when readBean is null; in that case the map and badge are
        // left unchanged.
        activity.danmuView.addDanmuInfo(danmuInfo);

        if (readBean != null) {

            // itemPosition is zero-based, so chapter "55" at position 0 gives key "55_1".
            // getNextBarrage() builds its key from pageId as given, so callers must pass the same
            // one-based number for both to reach one entry.
            String pageKey = readBean.chapter_id + "_" + (readBean.itemPosition + 1);

            BarrageBean barrageBean = null;
            if (activity.barrageMap.containsKey(pageKey)) {
                barrageBean = activity.barrageMap.get(pageKey);
            }

            if (barrageBean == null) {
                barrageBean = new BarrageBean();
            }


            if (barrageBean.dataList == null) {
                barrageBean.dataList = new ArrayList<>();
            }

            barrageBean.dataList.add(danmuInfo);
            barrageBean.count++;


            // Needed when the bean was just created; for an existing bean it writes the same
            // object back.
            activity.barrageMap.put(pageKey, barrageBean);

            // The badge shows the stored count, not dataList.size(), so the count is increased
            // along with the list. The cap is 9999+ on Kmh and 99+ elsewhere.
            long count = barrageBean.count;
            String num = String.valueOf(count);
            if (PlatformBean.isKmh()) {
                if (count > 9999) {
                    num = "9999+";
                }
            } else {
                if (count > 99) {
                    num = "99+";
                }
            }

            // The count shown is the capped string built above.
            activity.getController().setDanmuNum(num);
        }
    }

    /**
     * 重新加载弹幕
     */
    public void refreshDanmuInfo(ReadActivity activity, boolean isFirst) {
        // Only the reader's current page is reloaded; with no current page, nothing happens.
        ReadBean readBean = activity.getCurrentReadBean();
        if (readBean != null) {
            getbarrage(activity, readBean, isFirst);
        }
    }

    /**
     * 获取弹幕
     */
    public void getbarrage(ReadActivity activity, ReadBean readBean, boolean isFirst) {

        // Guard order: a closing reader, a missing view, or a missing comic or page all return
        // without touching the badge.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.danmuView == null) {
            return;
        }


        if (activity.getComicBean() == null || readBean == null) {
            return;
        }


        // isFirst forces a replay. Otherwise, the same page object already shown is skipped.
        if (!isFirst) {

            if (lastReadBean != null && lastReadBean == readBean) {
                //章节和页数一样，就不请求弹幕
                return;
            }
        }

        boolean isShow = false;
        long count = 0;
        try {


            String pageKey = readBean.chapter_id + "_" + (readBean.itemPosition + 1);


            if (activity.barrageMap.containsKey(pageKey)) {
                BarrageBean barrageBean = activity.barrageMap.get(pageKey);

                if (barrageBean != null && barrageBean.dataList != null) {

                    // The badge uses the stored count rather than the list size, so it can exceed
                    // the number of items held.
                    count = barrageBean.count;

                    // With danmu turned off in settings, the count still reaches the badge but the
                    // list is not shown. lastReadBean is not set, so the page is tried again
                    // later.
                    if (SetConfigBean.isShowDanmu(activity)) {
                        lastReadBean = readBean;
                        activity.danmuView.addDanmuList(barrageBean.dataList);
                        activity.danmuView.setCount(barrageBean.count);
                        isShow = true;

                        // Restarts a stopped view so that the replayed list actually plays.
                        if (activity.danmuView.isStop()) {
                            activity.danmuView.start();
                        }
                    }
                }
            }

            if (!isShow) {
                // Clears the view when this page has nothing to show, so items from the previous
                // page do not remain.
                activity.danmuView.addDanmuList(new ArrayList<>());
            }

            // The same cap as addDanmuInfo(); for example, 150 on a non-Kmh platform shows "99+".
            String num = String.valueOf(count);
            if (PlatformBean.isKmh()) {
                if (count > 9999) {
                    num = "9999+";
                }
            } else {
                if (count > 99) {
                    num = "99+";
                }
            }
            activity.getController().setDanmuNum(num);


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除弹幕
     */
    public void clearDanmu(ReadActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.danmuView == null) {
            return;
        }

        activity.danmuView.clearDanmu();
    }


    /**
     * Setting null makes the next getbarrage() call replay even for the same page.
     */
    public void setLastReadBean(ReadBean lastReadBean) {
        this.lastReadBean = lastReadBean;
    }


    public void getNextBarrage(final ReadActivity activity, String comic_id, final String chapter_id, final String pageId, final String id) {

        // sourceId joins the comic and chapter ids; pageId and id are passed through as given by
        // the caller.
        CanOkHttp.getInstance()
                .add("appId", Constants.danmu_appid)
                .add("sourceId", comic_id + "_" + chapter_id)
                .add("pageId", pageId)
                .add("id", id)
                .url(Utils.getInterfaceApi("getlimitbarrage"))
                .setTag(activity)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        try {

                            if (activity == null || activity.isFinishing()) {
                                return;
                            }


                            ResultBean resultBean = Utils.getResultBean(response);

                            List<DanmuInfo> danmuInfoList = null;
                            // Only status 0 is parsed; any other result leaves the map and view
                            // unchanged.
                            if (resultBean != null && resultBean.status == 0) {
                                danmuInfoList = JSON.parseArray(resultBean.data, DanmuInfo.class);
                            }

                            String key = chapter_id + "_" + pageId;

                            BarrageBean barrageBean = null;

                            if (activity.barrageMap.containsKey(key)) {
                                barrageBean = activity.barrageMap.get(key);
                            }


                            if (barrageBean == null) {
                                barrageBean = new BarrageBean();
                            }

                            if (barrageBean.dataList == null) {
                                barrageBean.dataList = new ArrayList<>();
                            }

                            if (danmuInfoList != null) {

                                // Items are appended without raising count, so the badge does not
                                // change after this fetch.
                                barrageBean.dataList.addAll(danmuInfoList);

                                activity.barrageMap.put(key, barrageBean);

                                // Appends only the new batch to the view rather than replaying the
                                // whole page list.
                                activity.danmuView.addNextDanmuList(danmuInfoList);
                            }


                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int what, int statusCode, String error) {
                        // Failures are ignored: no toast, no retry, and the map is unchanged.
                        super.onFailure(what, statusCode, error);


                    }
                });

    }
}
