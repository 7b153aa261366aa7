/*
 * Bottom-sheet dialog that confirms a download from a URL, showing the file name, size and target
 * folder before the download is enqueued. The constructor derives a default folder and a name from
 * the URL, and when no length is passed it starts getFileSize in the background. That request may
 * follow one redirect, rewrite url to the target, and then refresh the size, name and path labels.
 * While the dialog is open with a non-empty URL, it receives the folder the user picks in
 * FileChooseActivity over EventBus; dismissing unregisters it. The download click checks that the
 * folder is writable, may report an ad conversion, resolves the final URL and enqueues it with
 * downDir.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canokhttp.queue.DownloadManager;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.comic.shenmanhua.R;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.ui.localread.FileChooseActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownLoadDialog extends BaseBottomSheetDialog {
    @BindView(R.id.iv_folder)
    ImageView ivFolder;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_path)
    TextView tvPath;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    
    
    /**
     * 下载链接
     */
    private String url;
    
    /**
     * Inflated content view, kept so show can reach its bottom-sheet parent.
     */
    private View view;
    private Activity context;
    
    /**
     * 下载路径
     */
    private String downDir;
    
    /**
     * File name derived from the last URL path segment and capped at 20 characters; recomputed
     * after getFileSize in case url was redirected.
     */
    private String downName;
    
    /**
     * Optional ad record; it triggers conversion reporting when link_style is 1, and its
     * image_link receives the resolved url.
     */
    private ThirdPartyAdvBean thirdPartyAdvBean;
    
    /**
     * A fileLength above 0 is shown directly; 0 or a negative value triggers the network size
     * lookup, which also settles the final name.
     */
    public DownLoadDialog(@NonNull Activity context, String url, long fileLength, ThirdPartyAdvBean thirdPartyAdvBean) {
        super(context);
        this.url = url;
        this.context = context;
        this.thirdPartyAdvBean = thirdPartyAdvBean;
        view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_download, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        
        downDir = getDownFilePath();
        downName = getDownFileName();
        tvName.setText(downName);
        tvPath.setText(context.getString(com.raldazo.icartoon.R.string.file_save_path, downDir + downName));
        
        if (fileLength > 0) {
            tvSize.setText(FileHelper.getInstance().byteToMB(fileLength));
        } else {
            getFileSize();
        }
        
        // Registration happens only for a non-empty URL, the same condition under which show will
        // actually open the dialog.
        if (!TextUtils.isEmpty(url)) {
            EventBus.getDefault().register(this);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(DownLoadDialog.this);
            }
        });
        
    }
    
    /**
     * Runs on the main thread because it writes tvPath; events with other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        
        if (context == null || context.isFinishing()) {
            return;
        }
        
        if ("ACTION_ADD_LOCAL_FILE".equals(intent.getAction())) {
            File file = (File) intent.getSerializableExtra("currentParent");
            
            // A trailing slash is added so that downDir + downName forms a path; for example
            // "/sdcard/Books" becomes "/sdcard/Books/". An empty path leaves the previous downDir
            // in place.
            String path = file.getAbsolutePath();
            if (!TextUtils.isEmpty(path) && !path.endsWith("/")) {
                path = path + "/";
            }
            
            if (!TextUtils.isEmpty(path)) {
                downDir = path;
            }
            
            tvPath.setText(context.getString(com.raldazo.icartoon.R.string.file_save_path, downDir + downName));
            
        }
        
    }
    
    @Override
    public void show() {
        // Without a URL there is nothing to download, so the dialog never appears.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //sheetdialog 高度布满全屏的处理
        try {
            // The parent is the bottom-sheet container. Setting the peek height to the screen
            // height makes the collapsed sheet show the whole content. Any failure is swallowed so
            // that the dialog still shows.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        super.show();
    }
    
    @OnClick(value = {R.id.tv_download, R.id.tv_cancel, R.id.ll_path})
    public void click(View v) {
        
        int id = v.getId();
        // The first check runs before the URL is resolved, so an unwritable chosen folder falls
        // back to the app's default download directory.
        if (id == com.raldazo.icartoon.R.id.tv_download) {
            
            try {
                if (!Utils.isWritableNormalOrSaf(new File(downDir))) {
                    downDir = Utils.getDownLoadDir(context);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                AppLogger.e(downDir);
                // Ad bookkeeping happens only for link_style 1: the bean is kept in App, and its
                // conversion start is reported.
                if (thirdPartyAdvBean != null && thirdPartyAdvBean.link_style == 1) {
                    App.getInstance().addThirdPartyAdvBean(thirdPartyAdvBean);
                    AdvUpHelper.getInstance().reportLinkReportConversionStart(thirdPartyAdvBean.link_report_conversion);
                }
                //获取最终下载地址
                Utils.getRealUrl(url, new FutureListener<String>() {
                    @Override
                    public void onFutureDone(String downUrl) {
                        DownloadManager.Request request = new DownloadManager.Request(downUrl, downDir);
                        App.getInstance().getDownloadManager().enqueue(request, null);
                    }
                });
                
                // The analytics event records the URL and name as they stand at click time.
                Map<String, String> map = new HashMap<>();
                map.put("downUrl", url);
                map.put("downName", downName);
                MobclickAgent.onEvent(context, "downLoadButton", map);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            
            // Reached even when resolving or logging threw, so a download click always closes the
            // sheet.
            dismiss();
            
        } else if (id == com.raldazo.icartoon.R.id.tv_cancel) {
            dismiss();
        } else if (id == com.raldazo.icartoon.R.id.ll_path) {
            // The chosen folder does not come back as an activity result; it arrives through
            // onCanBus as an ACTION_ADD_LOCAL_FILE Intent.
            Intent intent = new Intent(context, FileChooseActivity.class);
            Utils.startActivity(v, context, intent);
            
        }
        
        
    }
    
    
    /**
     * 获取下载路径
     */
    private String getDownFilePath() {
        // Uses "<external storage>/DownLoad/" when external storage is mounted; otherwise it uses
        // the app's internal files directory. Both forms end with a separator, so names can simply
        // be appended.
        String path = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                path = Environment.getExternalStorageDirectory() + "/DownLoad/";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        if (TextUtils.isEmpty(path)) {
            path = App.getInstance().getFilesDir().getAbsolutePath();
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
        }
        
        return path;
        
    }
    
    /**
     * 获取下载名字
     */
    private String getDownFileName() {
        // Starts from the current time in milliseconds. It removes the query string and takes the
        // last path segment, keeping only its last 20 characters so the extension survives; for
        // example "verylongname_app_release_v2.apk" (31 characters) becomes
        // "e_app_release_v2.apk". A URL ending in "/" falls back to the timestamp, and a null url
        // throws before any assignment, which also leaves the timestamp.
        String name = System.currentTimeMillis() + "";
        
        try {
            
            String[] pathList = url.split("\\?")[0].split("/");
            if (pathList.length > 0) {
                name = pathList[pathList.length - 1];
                if (TextUtils.isEmpty(name)) {
                    return System.currentTimeMillis() + "";
                }
                
                int length = name.length();
                
                if (length > 20) {
                    name = name.substring(length - 20, length);
                }
                
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return name;
    }
    
    /**
     * 获取文件大小
     */
    private void getFileSize() {
        
        // The request runs on the thread pool. Redirects are turned off so that one 301 or 302 can
        // be followed by hand and url updated; getContentLength is -1 when the server gives no
        // length. Any exception returns null, and finally disconnects both connections again.
        ThreadPool.getInstance().submit(new Job<Long>() {
            @Override
            public Long run() {
                long fileSize = 0;
                HttpURLConnection connection = null;
                HttpURLConnection con = null;
                
                try {
                    URL url = new URL(DownLoadDialog.this.url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(5 * 1000);
                    connection.setReadTimeout(5 * 1000);
                    connection.connect();
                    
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                        
                        // Both header spellings are tried; a relative Location is prefixed with
                        // the original protocol, host and port.
                        String location = connection.getHeaderField("Location");
                        if (TextUtils.isEmpty(location)) {
                            location = connection.getHeaderField("location");
                        }
                        if (!location.startsWith("http://") && !location.startsWith("https://")) {
                            location = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + location;
                        }
                        connection.disconnect();
                        
                        if (!TextUtils.isEmpty(location)) {
                            
                            // Written from the worker thread; later reads of url in the callback,
                            // in getDownFileName and in the download click use the redirect
                            // target.
                            DownLoadDialog.this.url = location;
                            con = (HttpURLConnection) new URL(DownLoadDialog.this.url).openConnection();
                            con.setUseCaches(false);
                            con.setInstanceFollowRedirects(false);
                            con.setConnectTimeout(5 * 1000);
                            con.setReadTimeout(5 * 1000);
                            con.connect();
                            fileSize = con.getContentLength();
                            
                            con.disconnect();
                        }
                        
                    } else {
                        fileSize = connection.getContentLength();
                        connection.disconnect();
                    }
                    return fileSize;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }, new FutureListener<Long>() {
            @Override
            public void onFutureDone(Long aLong) {
                // Stops if the Activity is finishing. The size is shown only for a positive
                // length, but the name, the ad link and the path are refreshed in every case.
                if (context == null || context.isFinishing() || tvSize == null) {
                    return;
                }
                
                if (aLong != null && aLong > 0) {
                    tvSize.setText(FileHelper.getInstance().byteToMB(aLong));
                }
                downName = getDownFileName();
                tvName.setText(downName);
                if (thirdPartyAdvBean != null) {
                    thirdPartyAdvBean.image_link = url;
                }
                tvPath.setText(context.getString(com.raldazo.icartoon.R.string.file_save_path, downDir + downName));
            }
        });
        
        
    }
    
    
    
}
