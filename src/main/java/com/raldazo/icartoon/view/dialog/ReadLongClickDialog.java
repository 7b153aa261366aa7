/*
 * Bottom sheet shown for a long press in the reader at touch point (x, y). It offers saving the
 * current page image to the gallery and opening a QR code found on that page. The constructor
 * inflates the layout and hides the QR entry. It then scans the activity's current view bitmap or,
 * if that is missing or recycled, the page image loaded from its URL. The scan runs through
 * ThreadPool.single, and its result callback stores qrUrl and shows the entry. Every click goes
 * through onViewClicked, which dismisses the sheet. Saving resolves a cached file for the page and
 * writes it under a name built from the comic, chapter and page.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.BitmapHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.QRBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReadLongClickDialog extends BaseBottomSheetDialog {


    /**
     * Set by casting the constructor's context. Any other context type throws inside the
     * constructor's catch, which leaves contentView null.
     */
    private ReadActivity mContext;
    /**
     * Stays null until a scan yields non-empty text; the stored value is trimmed.
     */
    private String qrUrl;
    /**
     * The touch position is used to pick the code nearest the finger when one page holds several
     * codes.
     */
    private float x;
    private float y;
    private View contentView;
    @BindView(R.id.tv_qr)
    View tv_qr;

    public ReadLongClickDialog(@NonNull Context context, float x, float y) {
        // The theme and the layout both depend on PlatformBean.isKmh().
        super(context, PlatformBean.isKmh() ? 0 : R.style.sheetDialog_Full);
        // Any failure here is only printed. If it happens before contentView is assigned, show()
        // then does nothing.
        try {
            mContext = (ReadActivity) context;
            this.x = x;
            this.y = y;
            contentView = LayoutInflater.from(context).inflate(PlatformBean.isKmh() ? R.layout.kmh_dialog_read_longclick : R.layout.dialog_read_longclick, null);
            setContentView(contentView);
            ButterKnife.bind(this, contentView);
            // The QR entry stays hidden until analyzeQr finds text.
            tv_qr.setVisibility(View.GONE);

            // Restores the reader's navigation bar on dismiss, unless the activity is already
            // finishing.
            this.setOnDismissListener(di -> {
                if (mContext != null && !mContext.isFinishing()) {
                    mContext.setNavigationBar();
                }
            });
            Bitmap bitmap = mContext.getCurrentViewBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // recycle is true here, so this bitmap is recycled once the scan finishes. A
                // bitmap loaded from the URL passes false and is left alone.
                analyzeQr(bitmap, true);
            } else {
                ReadBean readBean = mContext.getCurrentReadBean();
                if (readBean != null && !TextUtils.isEmpty(readBean.url)) {
                    // Requests a square bitmap whose two sides both use the screen width.
                    Utils.getImageBitmap(readBean.url, AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth(), new Utils.OnImageBitmapCallBack() {

                        @Override
                        public void bitmap(Bitmap resource) {
                            analyzeQr(resource, false);
                        }
                    });
                }
            }
            // Outside the kmh platform, touching outside the sheet or pressing back does not close
            // it. It closes only through the dismiss in onViewClicked.
            if (!PlatformBean.isKmh()) {
                setCanceledOnTouchOutside(false);
                setCancelable(false);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void show() {
        // contentView is null only when the constructor failed early, and then the sheet is never
        // shown.
        if (contentView == null) {
            return;
        }
        try {
            // After setContentView, the parent is the bottom-sheet container. Its peek height is
            // set to the full screen height, so the collapsed state shows the whole sheet.
            View parent = (View) contentView.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());

                // The grandparent is also made transparent, so no default background shows around
                // the sheet.
                View parent2 = (View) parent.getParent();
                if (parent2 != null) {
                    parent2.setBackgroundResource(R.color.colorTransparent);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // This runs even when the styling above threw.
        super.show();
    }

    @OnClick({R.id.tv_save_pic, R.id.tv_cancel, R.id.tv_qr, R.id.view_tr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_pic:
                ReadBean readBean = mContext.getCurrentReadBean();
                if (readBean != null) {
                    AppLogger.e("readBean  is not null");
                    // A stored path is used when its file still exists. Otherwise the image is
                    // looked up in the disk cache by URL, asynchronously. saveFile handles a null
                    // file.
                    if (!TextUtils.isEmpty(readBean.path)) {
                        File cacheFile = new File(readBean.path);
                        if (!cacheFile.exists()) {
                            Utils.getFileFromDiskCacheAsync(readBean.url, new Utils.OnHasKeyFile() {
                                @Override
                                public void hasKey(File file) {
                                    saveFile(readBean, file);
                                }
                            });
                        } else {
                            saveFile(readBean, cacheFile);
                        }
                    } else {
                        Utils.getFileFromDiskCacheAsync(readBean.url, new Utils.OnHasKeyFile() {
                            @Override
                            public void hasKey(File file) {
                                saveFile(readBean, file);
                            }
                        });

                    }
                } else {
                    // With no current page bean there is nothing to save, so only the failure
                    // message is shown.
                    PhoneHelper.getInstance().show(R.string.fail_save);
                }
                break;

            case R.id.tv_qr:
                if (!TextUtils.isEmpty(qrUrl)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("url", qrUrl);
                    // Same three-way URL classification as in analyzeQr, logged under the
                    // QrCodeClick_ event names.
                    if (qrUrl.contains("kanman.com") || qrUrl.contains("321mh.com")) {
                        MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "QrCodeClick_Web", map);
                    } else if (qrUrl.startsWith("t") && qrUrl.contains("app://")) {
                        MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "QrCodeClick_Local", map);
                    } else {
                        MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "QrCodeClick_Other", map);
                    }
                }
                WebActivity.startActivity(mContext, view, qrUrl);
                break;
            // Tapping this view does nothing except the dismiss below.
            case R.id.view_tr:
                break;
        }
        // Runs for every case. A cache lookup started above may call saveFile after the sheet is
        // gone, and saveFilePath uses only mContext.
        dismiss();

    }


    /**
     * Scans bitmap for QR codes and stores the chosen text in qrUrl. The worker function returns
     * "" when nothing is found or decoding fails, and the result callback hides the QR entry for
     * "".
     */
    private void analyzeQr(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            tv_qr.setVisibility(View.GONE);
        } else {


            ThreadPool.getInstance().<Bitmap, String>single(bitmap, bitmap1 -> {


                Result[] results = BitmapHelper.getInstance().analyzeQrBitmap(bitmap1);

                if (results == null || results.length == 0) {
                    return "";
                } else {
                    if (results.length == 1) {
                        // With a single code the touch position is not needed.
                        return results[0].getText();
                    } else {
                        // With several codes, each one gets an anchor point and its distance to
                        // the touch (x, y), and the nearest one wins.
                        try {


                            List<QRBean> list = new ArrayList<>();

                            for (Result result : results) {
                                ResultPoint[] resultPoints = result.getResultPoints();


                                List<Float> listx = new ArrayList<>();
                                List<Float> listy = new ArrayList<>();

                                for (ResultPoint resultPoint : resultPoints) {
                                    listx.add(resultPoint.getX());
                                    listy.add(resultPoint.getY());
                                }

                                // The anchor is (minx + width, miny + width), using the horizontal
                                // span for both axes. Example: x from 100 to 300 and min y 50 give
                                // width 200 and anchor (300, 250). A touch at (300, 260) is then
                                // 10 away.
                                float minx = Collections.min(listx);
                                float miny = Collections.min(listy);

                                float maxx = Collections.max(listx);

                                float width = Math.abs(minx - maxx);

                                QRBean mQRBean = new QRBean();
                                mQRBean.x = minx + width;
                                mQRBean.y = miny + width;
                                mQRBean.d = (float) Math.sqrt(Math.pow(Math.abs(mQRBean.x - x), 2) + Math.pow(Math.abs(mQRBean.y - y), 2));
                                mQRBean.text = result.getText();
                                AppLogger.e("distance:" + mQRBean.d + "   " + mQRBean.text);

                                list.add(mQRBean);


                            }

                            // Orders by ascending distance. The difference is truncated to int, so
                            // distances under 1 apart keep their scan order.
                            Collections.sort(list, (o1, o2) -> (int) (o1.d - o2.d));

                            return list.get(0).text;

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Any failure in the distance step falls through to "", so no QR entry
                        // appears.
                        return "";
                    }

                }

            }, s -> {


                // The bitmap is recycled only after the worker has finished with it, and only when
                // the caller asked for it.
                if (recycle && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (TextUtils.isEmpty(s)) {
                    tv_qr.setVisibility(View.GONE);
                } else {
                    qrUrl = s.trim();
                    tv_qr.setVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<>();
                    map.put("url", qrUrl);
                    if (qrUrl.contains("kanman.com") || qrUrl.contains("321mh.com")) {
                        MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "QrCodeMark_Web", map);
                    } else if (qrUrl.startsWith("t") && qrUrl.contains("app://")) {
                        MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "QrCodeMark_Local", map);
                    } else {
                        MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "QrCodeMark_Other", map);
                    }


                }

            });
        }

    }


    /**
     * A null file or one that no longer exists shows the failure message instead of saving.
     */
    private void saveFile(ReadBean readBean, File file) {
        if (file != null && file.exists()) {
            saveFilePath(readBean, file);
        } else {
            PhoneHelper.getInstance().show(R.string.fail_save);
            AppLogger.e("pic no exist");
        }
    }

    /**
     * 将图片保存到本地相册
     */
    private void saveFilePath(ReadBean readBean, File file) {
        String picName = "";
        boolean isSuccess = false;
        try {
            ComicBean comicBean = mContext.getComicBean();
            String comicName = "";
            if (comicBean != null) {
                comicName = comicBean.comic_name;
            }


            if (readBean != null) {
                String format = mContext.getResources().getString(R.string.comic_number_pages_format);

                // The page number is 1-based, so itemPosition 0 becomes "1". The format is applied
                // with Locale.CHINA.
                picName = String.format(Locale.CHINA, format, comicName, readBean.chapter_name, String.valueOf(readBean.itemPosition + 1));
            } else {
                // Fallback name used when no page bean is given.
                picName = comicName + mContext.getString(R.string.comic_last_pages_format);
            }

            // 保存图片到本地相册
            String filePath = Utils.getDCIMPath();
            if (!TextUtils.isEmpty(filePath)) {
                File file2 = new File(filePath);
                // Creates the DCIM folder if it is missing; the mkdirs result is only logged.
                if (!file2.exists()) {
                    AppLogger.e("mkdirs" + file2.mkdirs());
                }
                // picName is appended with no separator added here.
                filePath += picName;
                if (file != null) {
                    isSuccess = Utils.savePicFileToSdCard(mContext, file, filePath);
                }
                AppLogger.e("isSuccess" + isSuccess);
            } else {
                // With no gallery path, the no-storage message is shown, and the fail_save message
                // below then follows as well.
                isSuccess = false;
                PhoneHelper.getInstance().show(R.string.fail_save_no_ext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSuccess) {
            // The success message includes the saved file name.
            picName = mContext.getResources().getString(R.string.success_save, picName);
            PhoneHelper.getInstance().show(picName);
        } else {
            PhoneHelper.getInstance().show(R.string.fail_save);
        }
    }


}
