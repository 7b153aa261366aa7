/*
 * Uploads local images to object storage and caches the resulting URL for each local path. Each
 * public upload method first checks the synchronized cache keyed by path and answers at once on a
 * hit. On a miss it asks CommunityLogicCenter.ossAuth for temporary credentials: uploadImage sends
 * the star id and uploadIMImage sends the recipient uid. It then queues the work on the shared
 * ThreadPool, where a new OSSService runs a multipart upload to the object key named in the auth
 * reply. On success that key is cached and reported as the URL. On a cache hit the callback fires
 * synchronously; otherwise it fires later from the auth or upload callbacks.
 */
package com.raldazo.icartoon.ui.circle.logic;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.model.CommunityOssBean;
import com.raldazo.icartoon.service.oss.OSSService;
import com.raldazo.icartoon.service.oss.param.ArticleParam;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.OssAuthRequest;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：圈子图片上传管理类
 */
public class CircleImageUploadCenter {
    /**
     * Maps local file path to uploaded URL. It is synchronized because pool threads write it while
     * callers read it. This class never removes entries, so a path uploaded again after its file
     * changes still returns the first URL.
     */
    private Map<String, String> urlMap = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Star id sent to ossAuth by uploadImage; it stays 0 when the instance is built with the uid
     * constructor.
     */
    private long starsId;
    /**
     * Recipient uid sent to ossAuth by uploadIMImage; it stays null when the instance is built
     * with the star-id constructor.
     */
    private String toUid;

    public CircleImageUploadCenter(long starsId) {
        this.starsId = starsId;
    }

    public CircleImageUploadCenter(String toUid) {
        this.toUid = toUid;
    }

    /**
     * 上传图片
     *
     * @param imagePath
     * @param callBack
     */
    public void uploadIMImage(final String imagePath, final UpLoadCallBack callBack) {
        // On a cache hit the stored URL is returned synchronously and no auth request is made.
        // callBack is used here without a null check, so it must be non-null on this path.
        if (urlMap.containsKey(imagePath)) {
            //判断图片是否已经上传过，上传过直接回调url
            callBack.onUpload(urlMap.get(imagePath));
            return;
        }
        OssAuthRequest request = new OssAuthRequest();
        request.setToUid(toUid);
        // Requests temporary credentials plus the destination object key for this recipient; the
        // upload itself only starts once they arrive.
        CommunityLogicCenter.ossAuth(request, new CommunityCallBack() {
            @Override
            public void onSuccess(Object model) {
                CommunityOssBean ossBean = (CommunityOssBean) model;
                // A null bean is handled like an auth failure. With no callBack the result is
                // simply dropped.
                if (ossBean == null) {
                    if (callBack == null) {
                        return;
                    }
                    AppLogger.d("ossBean is null.");
                    callBack.onFailed();
                } else {
                    // Queues the upload on the shared ThreadPool instead of running it inside this
                    // auth callback.
                    runOnThreadUpload(imagePath, ossBean, callBack);
                }
            }

            @Override
            public void onFailed(int statusCode) {
                // statusCode is not passed on; the caller only learns that the request failed.
                if (callBack == null) {
                    return;
                }
                AppLogger.d("ossAuth failed.");
                callBack.onFailed();
            }
        }, false);
    }

    /**
     * 上传图片
     *
     * @param imageItem
     * @param callBack
     */
    public void uploadImage(final ImageItem imageItem, final UpLoadCallBack callBack) {
        // Same cache check, keyed by imageItem.path. The cached URL is also written back onto the
        // item so it looks the same as after a fresh upload.
        if (urlMap.containsKey(imageItem.path)) {
            //判断图片是否已经上传过，上传过直接回调url
            imageItem.url = urlMap.get(imageItem.path);
            callBack.onUpload(imageItem.url);
            return;
        }

        OssAuthRequest request = new OssAuthRequest();
        // Auth is scoped by starsId here, while uploadIMImage sends toUid instead.
        request.setStarId(starsId);
        CommunityLogicCenter.ossAuth(request, new CommunityCallBack() {
            @Override
            public void onSuccess(Object model) {
                CommunityOssBean ossBean = (CommunityOssBean) model;
                if (ossBean == null) {
                    if (callBack == null) {
                        return;
                    }
                    AppLogger.d("ossBean is null.");
                    callBack.onFailed();
                } else {
                    // Routes to the ImageItem overload so the item's url and progress fields get
                    // updated.
                    runOnThreadUpload(imageItem, ossBean, callBack);
                }
            }

            @Override
            public void onFailed(int statusCode) {
                if (callBack == null) {
                    return;
                }
                AppLogger.d("ossAuth failed.");
                callBack.onFailed();
            }
        }, false);
    }

    /**
     * 上传图片线程
     *
     * @param imageItem
     * @param callBack
     */
    private void runOnThreadUpload(final ImageItem imageItem, final CommunityOssBean ossBean, final UpLoadCallBack callBack) {
        // Submits to the global pool and returns at once; the Job's null return value is not used.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                doImageUpload(imageItem, ossBean, callBack);
                return null;
            }
        });
    }

    /**
     * Builds a federation token from the auth bean's key id, secret, security token and
     * expiration, and pairs it with the bucket name. A fresh OSSService is created for each
     * upload.
     */
    private void doImageUpload(final ImageItem imageItem, final CommunityOssBean ossBean, final UpLoadCallBack callBack) {
        OSSFederationToken token = new OSSFederationToken(ossBean.AccessKeyId, ossBean.AccessKeySecret, ossBean.SecurityToken, ossBean.Expiration);
        ArticleParam param = new ArticleParam(ossBean.BucketName, token);
        OSSService ossService = new OSSService(param);
        // ossBean.Image is used both as the destination object key and as the URL reported on
        // success.
        ossService.multipartUploadFile(ossBean.Image, imageItem.path, new OSSService.OssCallback() {
            @Override
            public void onSuccess() {
                AppLogger.e("upLoadImage onSuccess." + ossBean.Image);
                // An empty Image key is reported through onFailed, and nothing is cached.
                if (!TextUtils.isEmpty(ossBean.Image)) {
                    imageItem.url = ossBean.Image;
                    // The cache is filled before notifying, so a retry made from inside onUpload
                    // already finds the URL.
                    urlMap.put(imageItem.path, imageItem.url);
                    //上传成功
                    callBack.onUpload(imageItem.url);
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailed() {
                if (callBack == null) {
                    return;
                }
                AppLogger.e("upLoadImage failed.");
                callBack.onFailed();
            }

            @Override
            public void onProgress(float progress) {
                AppLogger.e("upLoadImage progress." + progress);
                if (callBack == null) {
                    return;
                }
                // Progress is stored on the item as well as forwarded to the callback.
                imageItem.progress = progress;
                //上传进度
                callBack.onProgress(progress);
            }
        });
    }

    /**
     * 上传图片线程
     *
     * @param imagePath
     * @param callBack
     */
    private void runOnThreadUpload(final String imagePath, final CommunityOssBean ossBean, final UpLoadCallBack callBack) {
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                doImageUpload(imagePath, ossBean, callBack);
                return null;
            }
        });
    }

    /**
     * Path-only counterpart of the item upload: it follows the same steps but has no ImageItem
     * fields to update.
     */
    private void doImageUpload(final String imagePath, final CommunityOssBean ossBean, final UpLoadCallBack callBack) {
        OSSFederationToken token = new OSSFederationToken(ossBean.AccessKeyId, ossBean.AccessKeySecret, ossBean.SecurityToken, ossBean.Expiration);
        ArticleParam param = new ArticleParam(ossBean.BucketName, token);
        OSSService ossService = new OSSService(param);
        ossService.multipartUploadFile(ossBean.Image, imagePath, new OSSService.OssCallback() {
            @Override
            public void onSuccess() {
                AppLogger.e("upLoadImage onSuccess." + ossBean.Image);
                if (!TextUtils.isEmpty(ossBean.Image)) {
                    // Caching before the callback means a second uploadIMImage for this path
                    // returns the URL without calling auth.
                    urlMap.put(imagePath, ossBean.Image);
                    //上传成功
                    callBack.onUpload(ossBean.Image);
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailed() {
                if (callBack == null) {
                    return;
                }
                AppLogger.e("upLoadImage failed.");
                callBack.onFailed();
            }

            @Override
            public void onProgress(float progress) {
                AppLogger.e("upLoadImage progress." + progress);
                if (callBack == null) {
                    return;
                }
                //上传进度
                callBack.onProgress(progress);
            }
        });
    }

    /**
     * 上传接口
     */
    public interface UpLoadCallBack {
        /**
         * 成功
         *
         * @param url
         */
        void onUpload(String url);

        /**
         * 失败
         */
        void onFailed();

        /**
         * 上传进度
         *
         * @param progress
         */
        void onProgress(float progress);

    }
}
