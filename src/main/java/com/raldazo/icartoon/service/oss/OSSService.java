/*
 * Wraps an OSS client for one parameter object: it uploads a file in one request or in parts, and
 * downloads an object. Each operation first calls initService. That call records the operation
 * name on the shared OSSParam and installs an STSProvider over it, so credentials are fetched with
 * that name. Single upload and download report asynchronously through an optional OssCallback and
 * by posting Message objects to the registered Handler: 101 for failure, and 102 for success with
 * the operation code in arg1. Multipart upload runs on the caller's thread and reports only
 * through the callback. The bucket name is read once from the param when the service is
 * constructed.
 */
package com.raldazo.icartoon.service.oss;

import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.common.log.AppLogger;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.service.oss.param.OSSParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能 Oss Service
 */

public class OSSService {
    private final String TAG = "OSSService";

    /**
     * Created by the first initService call and reused afterwards; only its credential provider
     * changes between operations.
     */
    private OSS mOss;
    private String mBucketName;
    /**
     * Optional; when null, success, failure and progress messages are dropped with a log line.
     */
    private Handler mHandler;
    private OSSParam mParam;
    private UserBean mUserBean;

    public OSSService(OSSParam param) {
        mParam = param;
        // The bucket is copied here, so later changes to the param's bucket are not seen by this
        // service.
        mBucketName = param.getBucketName();
    }

    /**
     * Oss service init
     */
    private void initService(String operate) {
        AppLogger.info(TAG, "oss service init.");

        // 阿里OSS SDK初始化
        mParam.setOssOperate(operate);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        OSSCredentialProvider credentialProvider = new STSProvider(mParam);
        // The first call builds the client with the application context and the configured
        // endpoint. Later calls keep that client, with the ClientConfiguration it was built with,
        // and only swap in a provider bound to the new operation name.
        if (mOss == null) {
            mOss = new OSSClient(App.getInstance().getApplicationContext(), Constants.ossEndPoint, credentialProvider, conf);
        } else {
            mOss.updateCredentialProvider(credentialProvider);
        }

    }

    /**
     * 注册Handler
     */
    public void registerHandler(Handler handler) {
        AppLogger.info(TAG, "registerHandler start.");
        mHandler = handler;
    }

    /**
     * 注销Handler
     */
    public void unregisterHandler() {
        AppLogger.info(TAG, "unregisterHandler start.");
        if (mHandler == null) {
            return;
        }
        mHandler = null;
    }


    /**
     * 上传文件
     *
     * @param objectKey 文件对应的object
     * @param filePath  需要上传的文件路径
     */
    public void upLoadFile(String objectKey, final String filePath, final OssCallback callback) {
        AppLogger.info(TAG, "upLoadFile start.");

        // An empty key or a missing file fails at once through the handler only; the callback is
        // not told in these cases.
        if (objectKey.equals("")) {
            AppLogger.d(TAG, "ObjectNull");
            handleResponseFailed("objectKey is null.");
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            AppLogger.d(TAG, "file not exist,filepath is : " + filePath);
            handleResponseFailed("file not exist,filepath is : " + filePath);
            return;
        }

        initService("PutObject");
        PutObjectRequest put = new PutObjectRequest(mBucketName, objectKey, filePath);
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                AppLogger.info(TAG, "UploadSuccess");

                // A null result counts as failure: the callback hears onFailed and the handler
                // gets a 101 message.
                if (result == null) {
                    if (callback != null) {
                        callback.onFailed();
                    }

                    handleResponseFailed("result is null.");
                    return;
                }

                // On success the callback runs before the 102 message is posted; in onFailure
                // below, the order is reversed.
                if (callback != null) {
                    callback.onSuccess();
                }

                handleResponseSuccess(result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String errorMessage = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    AppLogger.e(TAG, "ErrorCode: " + clientExcepion.toString());
                    errorMessage = clientExcepion.toString();
                }
                // When both exceptions are present, the service error code overwrites the client
                // message, so the handler sees the server's code.
                if (serviceException != null) {
                    // 服务异常
                    AppLogger.e(TAG, "ErrorCode: " + serviceException.getErrorCode());
                    errorMessage = serviceException.getErrorCode();
                }

                handleResponseFailed(errorMessage);

                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * 下载文件
     *
     * @param objectKey
     * @param credentialProvider 授权凭证
     */
    public void downloadFile(String objectKey, OSSCredentialProvider credentialProvider) {
        // A null key is also rejected here. Outcomes reach only the handler, as 101 with a message
        // or 102 carrying the GetObjectResult.
        if (objectKey == null || objectKey.equals("")) {
            AppLogger.d("AsyncGetImage", "ObjectNull");
            handleResponseFailed("objectKey is null;");
            return;
        }

        initService("GetObject");

        GetObjectRequest get = new GetObjectRequest(mBucketName, objectKey);
        mOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                AppLogger.info(TAG, "onSuccess");

                if (result == null) {
                    handleResponseFailed("result is null.");
                    return;
                }

                handleResponseSuccess(result);
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String errorMessage = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    AppLogger.e(TAG, "ErrorCode: " + clientExcepion.toString());
                    errorMessage = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    AppLogger.e(TAG, "ErrorCode: " + serviceException.getErrorCode());
                    errorMessage = serviceException.getErrorCode();
                }

                handleResponseFailed(errorMessage);
            }
        });
    }


    /**
     * 切片上传
     *
     *
     * @param objectKey
     * @param filePath
     * @param callback
     */
    public void multipartUploadFile(final String objectKey, final String filePath, final OssCallback callback) {
        // The callback is the only channel this method reports through, so without one nothing is
        // attempted.
        if (callback == null) {
            return;
        }
        // Uses the PutObject operation name for credentials, the same as single upload.
        initService("PutObject");

        // 创建上传请求
        InitiateMultipartUploadRequest uploadRequest = new InitiateMultipartUploadRequest(mBucketName, objectKey);

        FileInputStream fileStream = null;
        try {
            // 初始化分片
            InitiateMultipartUploadResult uploadResult = mOss.initMultipartUpload(uploadRequest);
            // 分片上传成功后, 需要保留uploadId, 它是之后的分片上传操作的唯一标识
            String uploadId = uploadResult.getUploadId();

            // 设置每一个part的大小
            int partSize = 1024 * 200;
            // Parts are numbered from 1, and each returned ETag is kept with its number for the
            // completion request.
            List<PartETag> partETags = new ArrayList<PartETag>();

            File file = new File(filePath);
            fileStream = new FileInputStream(file);
            long fileLength = file.length();
            long uploadPositionStart = 0;
            int i = 1;

            // 开始上传每一part
            while (uploadPositionStart < fileLength) {
                // Each part is 200 KiB (204800 bytes) except the last, which takes the remainder.
                // A 500000-byte file gives parts of 204800, 204800 and 90400 bytes and progress of
                // 0.4096, 0.8192 and 1.0. A zero-length file skips the loop and completes with an
                // empty part list, with no progress call.
                int bufferSize = (int) Math.min(partSize, fileLength - uploadPositionStart);
                // Reads from the same stream each time, so every part continues where the previous
                // one ended.
                byte[] partBytes = IOUtils.readStreamAsBytesArray(fileStream, bufferSize);

                // 创建UploadPartRequest, 上传part
                UploadPartRequest uploadPartRequest = new UploadPartRequest(mBucketName, objectKey, uploadId, i);
                uploadPartRequest.setPartContent(partBytes);
                // A synchronous call: each part finishes before the next is read, and all of this
                // runs on the caller's thread.
                UploadPartResult uploadPartResult = mOss.uploadPart(uploadPartRequest);

                // 将返回的 PartETag 保存到List中
                PartETag partETag = new PartETag(i, uploadPartResult.getETag());
                partETags.add(partETag);

                uploadPositionStart += bufferSize;
                i++;

                // Progress is the share of bytes sent so far, reaching 1.0 after the last part.
                callback.onProgress((float) uploadPositionStart / (float) fileLength);
            }

            // 完成分片上传
            CompleteMultipartUploadRequest completeMultipartUploadRequest = new CompleteMultipartUploadRequest(mBucketName, objectKey, uploadId, partETags);
            mOss.completeMultipartUpload(completeMultipartUploadRequest);

            callback.onSuccess();
        } catch (Exception e) {
            // Any exception at any step, including a file that cannot be opened after the upload
            // was initiated, ends in onFailed; this method never notifies the handler.
            e.printStackTrace();
            callback.onFailed();
        } finally {
            // The stream is closed whether or not the upload succeeded; an error on close is
            // ignored.
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException ignored) {
                }
            }
        }

    }


    /**
     * 处理成功相应
     *
     * @param result oss返回结果
     */
    private void handleResponseSuccess(OSSResult result) {
        AppLogger.info(TAG, "handleResponseSuccess start.");
        if (mHandler == null) {
            AppLogger.d(TAG, " handler is null,ignore.");
            return;
        }
        Message msg = new Message();
        // 成功事件
        msg.what = 102;
        // arg1 tells the receiver which kind of operation finished, taken from the param's operate
        // code; obj is the SDK result.
        msg.arg1 = mParam.getOperate().getValue();
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /**
     * 处理失败相应
     *
     * @param errorMessage 错误信息
     */
    private void handleResponseFailed(String errorMessage) {
        AppLogger.info(TAG, "handleResponseFailed start.");
        if (mHandler == null) {
            AppLogger.d(TAG, " handler is null,ignore.");
            return;
        }
        // The failure message carries only the error text in obj; arg1 is not set here.
        Message msg = mHandler.obtainMessage();
        // 失败事件
        msg.what = 101;
        msg.obj = errorMessage;
        mHandler.sendMessage(msg);
    }

    /**
     * 处理进度通知
     *
     * @param currentSize 当前进度
     * @param totalSize   总进度
     */
    private void handleProgress(long currentSize, long totalSize) {
        AppLogger.info(TAG, "handleProgress start.");
        if (mHandler == null) {
            AppLogger.d(TAG, " handler is null,ignore.");
            return;
        }
        Message msg = mHandler.obtainMessage();
        // 进度事件
        msg.what = 103;
        // Progress is sent as a two-element long array, holding the current size and then the
        // total size.
        msg.obj = new long[]{currentSize, totalSize};
        mHandler.sendMessage(msg);
    }

    /**
     * Callback for the upload methods; only multipartUploadFile calls onProgress, with the
     * fraction of the file sent so far.
     */
    public interface OssCallback {
        void onSuccess();

        void onFailed();

        void onProgress(float progress);
    }

}
