/*
 * Static helpers for the reader. They order and filter a comic's chapters, map a tap position to a
 * menu zone for three layouts, and merge a rebuilt chapter's pages into the reading list. They
 * also prefetch page images one after another into Fresco's disk cache and remove a downloaded
 * chapter while keeping the comic's totals up to date. The methods share no state; each works on
 * its arguments, the app database and the image pipeline.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.log.AppLogger;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.db.DownLoadBean;
import com.raldazo.icartoon.model.db.DownLoadBean_Table;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadDataUtils {

    /**
     * 获取处理后的chapter  hide 是否隐藏 chapter_type 为 2 的章节
     *
     * @param hide
     * @param comicBean
     * @param itemBean
     */
    public static List<ChapterListItemBean> getItemList(boolean hide, int type, ComicBean comicBean, ChapterListItemBean itemBean) {
        // Returns the comic's chapters in the reverse of comic_chapter order, dropping
        // chapter_type 2 when hide is true and type is not 2. If either comicBean or itemBean is
        // null, no chapters are added.
        List<ChapterListItemBean> list = new ArrayList<>();
        if (comicBean != null && itemBean != null) {
            list.addAll(comicBean.comic_chapter);
            Collections.reverse(list);
            //删除不可见
            List<ChapterListItemBean> temp = new ArrayList<>();
            temp.addAll(list);
            // Looping over a copy lets list.remove run without shifting the indices being walked.
            for (int i = 0; i < temp.size(); i++) {
                ChapterListItemBean bean = temp.get(i);
                if (hide && 2 != type) {
                    if (2 == bean.chapter_type) {
                        list.remove(bean);
                    }
                }
            }
        }

        // position is written onto the chapter objects themselves. If no chapter shares itemBean's
        // chapter_topic_id, itemBean.position keeps its old value; if several do, the last one
        // wins.
        if (itemBean != null) {
            for (int i = 0; i < list.size(); i++) {
                ChapterListItemBean bean = list.get(i);
                bean.position = i;
                if (itemBean.chapter_topic_id.equals(bean.chapter_topic_id)) {
                    itemBean.position = bean.position;
                }
            }
        }
        return list;
    }


    /**
     * 单屏显示下点击事件区分
     *
     * @param x
     * @param y
     * @param screenWith
     * @param screenHeight
     * @return 1 上方 2 左右两侧 3 中间
     */
    public static int clickLLeftRightMenu(float x, float y, float screenWith, float screenHeight) {

        // The top third returns 1 whatever x is; below it, the outer thirds return 2 and the
        // middle third 3. On a 1080 x 1920 screen, y 500 gives 1; at y 1000, x 200 gives 2 and x
        // 540 gives 3.
        if (y < screenHeight / 3) {  //上
            return 1;
        }
        float width = screenWith / 3;
        float maxX = 2 * width;
        if (x < width) { //左
            return 2;
        }
        if (x >= maxX) {//右
            return 2;
        }
        return 3;
    }

    /**
     * 长图 设置上下点击的事件 上 1 下 2 中3
     */
    public static int clickPTopBottomMenu(float x, float y, float screenWidth, float screenHeight) {
        // The upper half returns 1 for taps in the side thirds or within 150 dp of the top, and
        // the lower half returns 2 for side thirds or within 150 dp of the bottom. The rest of the
        // middle column returns 3. Here x exactly at two thirds counts as middle, since the test
        // is >, not >=.
        float width = screenWidth / 3;
        float maxX = 2 * width;
        float height = PhoneHelper.getInstance().dp2Px(150.0F);
        float maxY = screenHeight - height;

        if (y < screenHeight / 2) {
            if (x < width || x > maxX) {
                return 1;
            }
            if (y < height) {
                return 1;
            }
        } else {
            if (x < width || x > maxX) {
                return 2;
            }

            if (y > maxY) {
                return 2;
            }
        }

        return 3;
    }

    /**
     * 竖图 设置左右点击的事件 左 1 右 2 中3
     *
     * @param x
     * @param y
     * @param screenWith
     * @param screenHeight
     * @param showMenu
     * @return
     */
    public static int clickPLeftRightMenu(float x, float y, float screenWith, float screenHeight, boolean showMenu) {

        //设置左右点击事件
        float tempWidth = screenWith / 3;
        // The side thirds decide first: left 1, right 2. In the middle third, taps within 100 dp
        // of the top or bottom go by which half of the width they fall in. If 100 dp is 300 px on
        // a 1080-wide screen, x 500 and y 50 gives 1, and only taps away from both bands return 3.
        if (x < tempWidth) {  //左边
            return 1;
        }
        float maxX = 2 * tempWidth;
        if (x >= maxX) {  //右边
            return 2;
        }
        float height = PhoneHelper.getInstance().dp2Px(100.0F);
        float minY = height;
        float maxY = screenHeight - height;
        if (y < minY || y > maxY) {
            if (x < screenWith / 2) { //左边
                return 1;
            }
            return 2;
        }
        return 3;
    }


    /**
     * 合并列表  lastReadList 为null , 直接返回
     *
     * @param itemBean
     * @param chapterListItemBean
     * @param readList
     * @param lastReadList
     * @return 返回位置
     */

    public static int dealWithList(ReadBean itemBean, ChapterListItemBean chapterListItemBean, List<ReadBean> readList, List<ReadBean> lastReadList) {
        // Merges lastReadList, a rebuilt page list of chapterListItemBean, into readList relative
        // to the page itemBean the reader is on. Another chapter is appended after or prepended
        // before by position. The same chapter replaces its entries in place. With a null
        // lastReadList or itemBean, nothing changes and -1 is returned.
        if (lastReadList == null) {
            return -1;
        }
        if (itemBean != null) {
            // position is the index where the current chapter starts: the page's list index minus
            // its index within the chapter. If 3 pages of an earlier chapter come first and the
            // reader is on page 4 of this one, that is 7 - 4 = 3.
            if (chapterListItemBean.position == itemBean.chapterPosition) { //当前章节
                List<ReadBean> temp = new ArrayList<>();
                temp.addAll(readList);
                //当前章节位置
                int position = readList.indexOf(itemBean) - itemBean.itemPosition;
                //删除
                int count = 0;
                for (ReadBean c : temp) {
                    if (c.chapter_topic_id.equals(chapterListItemBean.chapter_topic_id)) {
                        readList.remove(c);
                        count++;
                    }
                }
                // Clamped because indexOf gives -1 when itemBean is not in readList, and the
                // removal may shrink the list below position.
                if (position > readList.size()) {
                    position = readList.size();
                }
                if (position < 0) {
                    position = 0;
                }
                //添加新的数组
                readList.addAll(position, lastReadList);
                // Returns -1 when the new list is at least as long as the entries removed,
                // otherwise the start index; with 10 entries removed, 12 new pages give -1 and 8
                // give the start index.
                if (lastReadList.size() >= count) {
                    return -1;
                } else {
                    return position;
                }
            } else if (chapterListItemBean.position > itemBean.chapterPosition) {
                // Later chapters go to the end and earlier ones to the front, so chapter order in
                // readList follows position.
                readList.addAll(lastReadList);
            } else if (chapterListItemBean.position < itemBean.chapterPosition) {
                readList.addAll(0, lastReadList);
            }
        }

        return -1;
    }

    public interface OnFiveListener {
        void onFiveComplete();
    }


    /**
     * 从 position 起依次预加载图片到磁盘缓存
     *
     * @param activity
     * @param position
     * @param listener
     */
    public static void prefetchFiveToCache(final Activity activity, final List<ReadBean> readList, int position, final OnFiveListener listener) {
        // Prefetches one page at a time: each finished, cancelled or failed request starts the
        // next position, so this chain never has two requests running. It calls onFiveComplete at
        // the end of the list or at the first null page or page with isHave. It stops without the
        // callback once the activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (position >= readList.size()) {
            if (listener != null) {
                listener.onFiveComplete();
            }
            return;
        }
        ReadBean itemBean = readList.get(position);
        if (itemBean == null || itemBean.isHave) {
            if (listener != null) {
                listener.onFiveComplete();
            }
            return;
        }

        // The page url also serves as Fresco's caller context. The request uses the small-image
        // disk cache and a square resize at the app's picture width.
        String url = ReadDomainUtils.replaceUrl(itemBean);
        int width = Utils.getPicWidth(activity);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLocalThumbnailPreviewsEnabled(true)
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true)
                        .build())
                .setProgressiveRenderingEnabled(true)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setResizeOptions(new ResizeOptions(width, width))
                .build();
        DataSource<Void> prefetchFuture = Fresco.getImagePipeline()
                .prefetchToDiskCache(imageRequest, url);
        // UiThreadImmediateExecutorService runs the callbacks on the main thread, so each next
        // step, and the isFinishing check, starts there.
        prefetchFuture.subscribe(
                new BaseDataSubscriber<Void>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Void> dataSource) {
                        AppLogger.e("prefetchFiveToCache  " + position);
                        prefetchFiveToCache(activity, readList, position + 1, listener);
                    }

                    @Override
                    public void onCancellation(DataSource<Void> dataSource) {
                        super.onCancellation(dataSource);
                        prefetchFiveToCache(activity, readList, position + 1, listener);
                    }

                    @Override
                    protected void onFailureImpl(DataSource<Void> dataSource) {
                        AppLogger.e("prefetchFiveToCache  " + position);
                        prefetchFiveToCache(activity, readList, position + 1, listener);
                    }
                },
                UiThreadImmediateExecutorService.getInstance());
    }


    /**
     * 删除下载
     *
     * @param comic_id
     * @param chapterId
     */
    public static void deleteDownItem(String comic_id, String chapterId) {
        // Deletes the chapter's rows, then recomputes the comic's totals from its remaining rows
        // with status 4. comic_size becomes the sum of their download_size and comic_down_count
        // their number, so remaining sizes 3 and 5 give 8 and 2. The comic row is deleted when no
        // such rows remain. Nothing happens when either id is empty.
        if (!TextUtils.isEmpty(comic_id) && !TextUtils.isEmpty(chapterId)) {
            DBHelper.getInstance(true, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.comic_id.eq(comic_id))
                    .is(false, DownLoadItemBean_Table.chapter_id.eq(chapterId)).execute();

            DownLoadBean downLoadBean = DBHelper.getInstance(false, DownLoadBean.class).is(false, DownLoadBean_Table.comic_id.eq(comic_id))
                    .one();


            if (downLoadBean != null) {

                List<DownLoadItemBean> itas = DBHelper.getInstance(false, DownLoadItemBean.class)
                        .is(false, DownLoadItemBean_Table.comic_id.eq(comic_id))
                        .is(false, DownLoadItemBean_Table.status.eq(4)).list();

                if (itas == null || itas.isEmpty()) {
                    DBHelper.deleteItem(downLoadBean);
                } else {
                    int count = 0;
                    for (DownLoadItemBean item : itas) {
                        count += item.download_size;
                    }
                    downLoadBean.comic_size = count;
                    downLoadBean.comic_down_count = itas.size();
                    DBHelper.saveItem(downLoadBean);
                }

                // Posted only when a comic row was found, after its totals are saved or the row
                // deleted.
                org.greenrobot.eventbus.EventBus.getDefault().post(new Intent("ACTION_DELETE"));
            }
        }
    }
}
