/*
 * Uploads byte payloads and cached files to the configured server, either one payload per raw
 * socket connection or as one gzip-compressed HTTP POST of many files joined together. A lazily
 * built single instance owns a thread pool; sendSocket and uploadDirectory queue work on it, while
 * postData runs on whichever thread calls it. uploadDirectory chooses the path from the directory
 * name: paths containing "encrypt" send each file through sendSocket, others merge up to 65536
 * bytes of files into one postData call. Success deletes the uploaded files and failure marks them
 * through InfocFileUtil.
 */
package com.cm.base.infoc.upload;

import android.text.TextUtils;

import com.cm.base.infoc.InfocConfig;
import com.cm.base.infoc.callback.BatchUploadCallback;
import com.cm.base.infoc.callback.UploadCallback;
import com.cm.base.infoc.util.InfocFileUtil;
import com.cm.base.infoc.util.InfocLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public class InfocUploader {

    private static volatile InfocUploader instance;

    /**
     * Read when the instance is built, so a server URL set in InfocConfig afterwards does not
     * reach this instance; it is also the base of the batch POST URL.
     */
    String serverUrl = InfocConfig.getServerUrl();

    /**
     * Host used for the socket connection, taken from the server URL by the constructor.
     */
    private String host;

    public ThreadPoolExecutor executor;

    private InfocUploader() {

        // Without a server URL the constructor returns before host and executor are assigned, so
        // both stay null.
        if (TextUtils.isEmpty(serverUrl)) {
            InfocLog.error("请设置服务器地址");
            return;
        }

        String[] urlParts = InfocConfig.getServerUrl().split("://");
        host = urlParts[1];

        // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor adds threads beyond the core
        // only when the queue refuses a task, so two threads run and further tasks wait in order.
        executor = new ThreadPoolExecutor(2, 6, 60,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Double-checked locking: the volatile field publishes the fully built instance to other
     * threads, and the second null check inside the lock stops two racing callers from building
     * two instances.
     */
    public static InfocUploader getInstance() {
        if (instance == null) {
            synchronized (InfocUploader.class) {
                if (instance == null) {
                    instance = new InfocUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Queues one send and returns at once; the callback runs on the pool thread after the streams
     * and socket are closed, and onFailure gets the same data array back.
     */
    public final void sendSocket(final byte[] data, final UploadCallback callback) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean isSueccess = false;
                Socket socket = null;
                OutputStream os = null;
                InputStream in = null;
                try {
                    // Connects to port 6508 on the host, not to the URL's scheme port; the
                    // 60-second SO_TIMEOUT limits each blocking read.
                    socket = new Socket(host, 6508);

                    socket.setSoTimeout(60 * 1000);

                    os = socket.getOutputStream();
                    os.write(data);
                    os.flush();

                    // The response starts with a single byte holding the length of the payload
                    in = socket.getInputStream();
                    byte[] head = new byte[1];
                    in.read(head);

                    // Masking turns the signed byte into 0..255: a header byte 0xC8 reads as -56
                    // in Java and becomes 200, so a reply carries at most 255 bytes.
                    int len = head[0] & 0xff;
                    byte[] response = new byte[len];
                    int off = 0;
                    // read may return fewer bytes than asked, so the loop continues until len
                    // bytes arrive; end of stream stops it early and leaves the rest of the array
                    // as zeros.
                    while (off < len) {
                        int n = in.read(response, off, len - off);
                        if (n < 0) {
                            break;
                        }
                        off += n;
                    }

                    String res = new String(response, Charset.forName("UTF-8"));
                    InfocLog.debug("result： " + res);

                    UploadResult result = UploadResult.parse(res);
                    // Only a parsed result with code 1 counts as success; a null parse, another
                    // code or any exception leaves isSueccess false and leads to onFailure.
                    if (result != null && result.code == 1) {
                        isSueccess = true;
                    }
                } catch (Exception e) {
                    InfocLog.logException(e);
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception e) {
                        InfocLog.logException(e);
                    }
                }

                if (callback != null) {
                    if (isSueccess) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(data);
                    }
                }
            }
        });

    }

    /**
     * Blocking POST on the calling thread that both returns the outcome and reports it to c when c
     * is given; null data returns false without calling c, and any exception is logged and counts
     * as failure.
     */
    static boolean postData(String url, byte[] data, UploadCallback c) {
        if (data == null) {
            return false;
        }

        boolean isSuccess = false;

        HttpURLConnection httpConnection = null;
        try {
            if (url.startsWith("https:")) {
                httpConnection = (HttpsURLConnection) new URL(url).openConnection();
            } else {
                httpConnection = (HttpURLConnection) new URL(url).openConnection();
            }
            httpConnection.setRequestMethod("POST");

            httpConnection.setConnectTimeout(60 * 1000);
            httpConnection.setReadTimeout(60 * 1000);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            httpConnection.setUseCaches(false);
            httpConnection.setInstanceFollowRedirects(true);

            httpConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            httpConnection.connect();
            OutputStream out = httpConnection.getOutputStream();

            out.write(data);
            out.flush();
            out.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
            String tempLine = "";
            String resultStr = "";
            int count = 0;
            // Keeps at most five lines, each followed by \r\n: count reaches 5 after the fifth
            // line and the test count <= 4 ends the loop; a shorter reply ends when readLine
            // returns null.
            do {
                tempLine = reader.readLine();
                if (tempLine == null) {
                    break;
                }
                resultStr += tempLine;
                resultStr += "\r\n";
                count++;
            } while (count <= 4);
            reader.close();
            httpConnection.disconnect();

            // UploadResult.parse sees the joined text with its trailing \r\n; code 1 is success,
            // as in sendSocket.
            UploadResult result = UploadResult.parse(resultStr);
            if (result != null && result.code == 1) {
                isSuccess = true;
                InfocLog.debug("result： " + resultStr);
            } else {
                InfocLog.warn("result： " + resultStr);
            }
        } catch (Exception ef) {
            InfocLog.logException(ef);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        if (c != null) {
            if (isSuccess) {
                c.onSuccess();
            } else {
                c.onFailure(data);
            }
        }

        return isSuccess;
    }

    /**
     * Held for a whole uploadDirectory run, sleeps included, so runs for different directories
     * take turns; a run waiting here still occupies a pool thread.
     */
    private final Object lock = new Object();

    /**
     * Encrypted files whose socket send is queued or running, so that a later run does not send
     * them again before that send deletes or marks them.
     */
    private final Set<File> sendingFiles = Collections.synchronizedSet(new HashSet<File>());

    /**
     * Queues one batch run for cacheDir; callback.onComplete is called on the pool thread when the
     * run ends, also when there is nothing to send.
     */
    public final void uploadDirectory(final File cacheDir, final BatchUploadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                InfocLog.debug("等待批量上报：" + cacheDir.getAbsolutePath());
                synchronized (lock) {
                    InfocLog.debug("正在进行批量上报：" + cacheDir.getAbsolutePath());

                    // listFiles gives null for a missing path or a non-directory, and its order is
                    // not defined, so which files fill the batch first is not fixed.
                    File[] allFiles = cacheDir.listFiles();
                    if (allFiles == null || allFiles.length == 0) {
                        InfocLog.debug("数据为空，无需上报");
                        if (callback != null) {
                            callback.onComplete();
                        }
                        return;
                    }

                    // The path chosen depends only on whether the absolute path contains "encrypt"
                    // anywhere, parent directory names included.
                    boolean isEncrypt = cacheDir.getAbsolutePath().contains("encrypt");

                    int effectiveTime = InfocConfig.getEffectiveTime();
                    int effectiveSize = InfocConfig.getEffectiveSize();

                    List<File> needDeleteFileList = new ArrayList<File>();

                    // The budget is 32 * 1024 * 2 = 65536 bytes; allBytesCount holds what is still
                    // free, and only the non-encrypted path lowers it.
                    final int maxBytes = 32 * 1024 * 2;
                    int allBytesCount = maxBytes;
                    int totalLength = 0;

                    ByteBuffer buffer = ByteBuffer.allocate(maxBytes);

                    for (int i = 0; i < allFiles.length; i++) {
                        if (allBytesCount <= 0) {
                            InfocLog.debug("数据已经达到32K，不再追加");
                            break;
                        }

                        final File ich = allFiles[i];
                        if (!ich.isFile()) {
                            InfocLog.debug("!ich.isFile()");
                            continue;
                        }

                        // Expired files are deleted without being uploaded, whatever delete
                        // returns.
                        if (InfocFileUtil.isExpired(ich, effectiveTime, effectiveSize)) {
                            boolean delete = ich.delete();
                            InfocLog.debug(" 文件已过期: " + ich.getName() + "   ,delete :" + delete);
                            continue;
                        }

                        byte[] bytes = null;
                        try {
                            bytes = InfocFileUtil.readFile(ich);
                        } catch (IOException e) {
                            InfocLog.logException(e);
                        }

                        // A read error leaves bytes null, so the file is skipped like an empty one
                        // and stays on disk for a later run.
                        if (bytes == null || bytes.length == 0) {
                            InfocLog.debug(ich.getName() + "文件数据为空");
                            continue;
                        }

                        if (isEncrypt) {
                            // add returns false when an earlier run already queued this file, so
                            // it is not sent twice.
                            if (!sendingFiles.add(ich)) {
                                continue;
                            }
                            // This queues a separate task behind the current one on the same pool.
                            // The file is deleted or marked only in that task's callback, which
                            // can arrive later than this loop, even after a later run has listed
                            // it: that run skips it while it is in sendingFiles.
                            sendSocket(bytes, new UploadCallback() {
                                @Override
                                public void onSuccess() {
                                    boolean delete = ich.delete();
                                    sendingFiles.remove(ich);
                                    InfocLog.debug("上报缓存加密数据：" + ich.getName() + "成功，删除：" + delete);
                                }

                                @Override
                                public void onFailure(byte[] data) {
                                    InfocFileUtil.markUploadFailed(ich);
                                    sendingFiles.remove(ich);
                                    InfocLog.debug("上报缓存加密数据：" + ich.getName() + "失败");
                                }
                            });

                            // The one-second pause runs while lock is held, so ten encrypted files
                            // keep other batch runs waiting about ten seconds.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                InfocLog.logException(e);
                            }

                        } else {
                            // A file that does not fit ends the scan instead of being skipped:
                            // with 65536 free, files of 40000 and 30000 bytes leave 25536 after
                            // the first, so the second stops the loop and later files wait for
                            // another run.
                            if (bytes.length > allBytesCount) {
                                InfocLog.debug("数据已经达到32K，不再追加");
                                break;
                            }

                            allBytesCount = allBytesCount - bytes.length;

                            buffer.put(bytes, 0, bytes.length);
                            totalLength += bytes.length;
                            needDeleteFileList.add(ich);
                            continue;
                        }


                    }

                    // rewind moves the position back to 0 so get below copies from the start;
                    // totalLength never exceeds the 65536-byte capacity.
                    buffer.rewind();

                    // The encrypted path ends here after a two-second pause; onComplete does not
                    // wait for the queued sends.
                    if (isEncrypt) {

                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            InfocLog.logException(e);
                        }

                        if (callback != null) {
                            callback.onComplete();
                        }

                        return;
                    }

                    if (totalLength == 0) {
                        InfocLog.debug("批量上报数据为空，无需上报");
                        if (callback != null) {
                            callback.onComplete();
                        }
                        return;
                    }

                    byte[] srcData = new byte[totalLength];

                    buffer.get(srcData);

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos);
                        gzipOutputStream.write(srcData);
                        // Closing the gzip stream writes its trailer into bos, so toByteArray must
                        // come after close to get complete gzip data.
                        gzipOutputStream.close();

                        byte[] zipData = bos.toByteArray();

                        boolean success = false;
                        if (zipData == null) {
                            InfocLog.debug("获取数据为null");
                        } else {

                            InfocLog.debug("批量上报数据条数：" + needDeleteFileList.size() + "  原始数据大小：" + totalLength + "  压缩后数据大小：" + zipData.length);
                            // postData gets no callback here because its return value decides
                            // between deleting the collected files and marking them failed.
                            String url = serverUrl + "/bulk/v2/";
                            success = postData(url, zipData, null);
                        }

                        if (success) {
                            InfocLog.debug("批量上报成功");
                            for (File f : needDeleteFileList) {
                                boolean delete = f.delete();
                                if (!delete) {
                                    InfocLog.debug("删除数据失败" + f.getName());
                                }
                            }
                        } else {
                            InfocLog.debug("批量上报失败");
                            for (File f : needDeleteFileList) {
                                InfocFileUtil.markUploadFailed(f);
                            }
                        }

                        bos.close();
                    } catch (IOException e) {
                        // A compression error leaves the collected files neither deleted nor
                        // marked, and the run still pauses and calls onComplete.
                        InfocLog.logException(e);
                    }

                    // This pause keeps lock one more second before onComplete, spacing out
                    // consecutive batch runs.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        InfocLog.logException(e);
                    }

                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        });
    }


}
