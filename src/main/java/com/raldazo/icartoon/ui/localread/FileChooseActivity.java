/*
 * Screen for picking a local folder to add. It starts on a root list of mounted storage volumes
 * found by getStoragePath, lets the user step into folders, where inflateListView shows
 * sub-folders, images and zip files, and walks back up with reBack until a root volume restores
 * the root list. currentParent holds the folder on screen and is null on the root list; the
 * confirm button is shown only inside a folder with listed entries. Confirming posts an Intent
 * carrying that folder on EventBus and closes the screen.
 */
package com.raldazo.icartoon.ui.localread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.db.SDCardFile;
import com.raldazo.icartoon.ui.adapter.LocalReadFileAdapter;
import com.raldazo.icartoon.utils.FileUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加本地文件
 */
public class FileChooseActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in initView, so these views and strings are null before it runs.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.tv_directory)
    TextView mTvDirectory;
    @BindView(R.id.tv_file_path)
    TextView mTvFilePath;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.recyclerView)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindString(R.string.inside_sdcard_name)
    String INSIDE_SDCARD_NAME;
    @BindString(R.string.outside_sdcard_name)
    String OUTSIDE_SDCARD_NAME;

    /**
     * Reused for every folder listing and handed to the adapter, so it is cleared rather than
     * replaced.
     */
    private ArrayList<SDCardFile> sFiles;
    /**
     * Null means the root list is on screen; reBack and the confirm flow both depend on this.
     */
    private File currentParent;
    private LocalReadFileAdapter mFileAdapter;
    /**
     * Kept apart from sFiles so reBack can restore it without scanning storage again and can
     * recognise a root folder by its path.
     */
    private List<SDCardFile> rootList; // 临时保存根目录

    //内置SD卡
    public static final String[] INSIDE_SDCARD_PATH = new String[]{"/storage/emulated/0", "/storage/emulated/legacy", "/storage/sdcard0", "/storage/sdcard"};
    //外置SD卡
    public static final String[] OUTSIDE_SDCARD_PATH = new String[]{"/storage/sdcard1", "/storage/sdcard2", "/storage/extSdCard"};
    /**
     * Suffix of the app Downloads folders that getStoragePath adds for volumes it cannot write to,
     * so those entries also get the external name.
     */
    public static final String OUTSIDE_SDCARD_DOWN = "/files/Download";

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_file_choose);
        ButterKnife.bind(this);

        if (PlatformBean.isKmh()) {
            mTvDirectory.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            mTvFilePath.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
        }
        // On this platform the title bar gets a fixed 44dp height and, when Utils.isMaxLOLLIPOP
        // holds, a top margin of getStatusBarHeight().
        if (PlatformBean.isIym()) {
            //防止状态栏和标题栏重合
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRlTitleBar.getLayoutParams();
            params.height = PhoneHelper.getInstance().dp2Px(44.0F);
            if (Utils.isMaxLOLLIPOP()) {
                params.setMargins(0, getStatusBarHeight(), 0, 0);
            }
            mRlTitleBar.setLayoutParams(params);
        }
        rootList = new ArrayList<>();
        // A fresh screen always has currentParent null here, so confirm starts hidden.
        if (currentParent == null) {
            mTvConfirm.setVisibility(View.GONE);
        }
        mTvFilePath.setText("/storage");
        // The paths come from a HashSet, so root entries appear in no defined order.
        Set<String> set = getStoragePath(context);
        if (set != null && !set.isEmpty()) {
            for (String path : set) {
                AppLogger.e(path);
                File file = new File(path);
                SDCardFile data = new SDCardFile();
                // Default label is the last path segment; it is replaced by the external name for
                // an exact external path or the Downloads suffix, then by the internal name for an
                // exact internal path, so /storage/sdcard1 shows the external name and
                // /storage/emulated/0 the internal one.
                data.fileName = file.getName();
                data.isDirectory = true;
                String filePath = file.getAbsolutePath();
                data.filePath = filePath;
                data.fileType = 3;
                //外置和内置未挂载，不支持查看文件夹
                data.isDisabled = !Utils.isWritableNormalOrSaf(file);
                //外置命名
                for (String path1 : OUTSIDE_SDCARD_PATH) {
                    if (path1.equals(filePath)) {
                        data.fileName = OUTSIDE_SDCARD_NAME;
                        break;
                    }
                }
                if (filePath.endsWith(OUTSIDE_SDCARD_DOWN)) {
                    data.fileName = OUTSIDE_SDCARD_NAME;
                }
                //内置命名
                for (String path1 : INSIDE_SDCARD_PATH) {
                    if (path1.equals(filePath)) {
                        data.fileName = INSIDE_SDCARD_NAME;
                        break;
                    }
                }
                rootList.add(data);
            }
        }
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerViewEmpty.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.colorTransparent)
                .showLastDivider()
                .build());
        mFileAdapter = new LocalReadFileAdapter(mRecyclerViewEmpty, FileChooseActivity.this);
        mRecyclerViewEmpty.setAdapter(mFileAdapter);
        // The adapter gets rootList itself, the same list reBack later restores.
        mFileAdapter.setList(rootList);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mFileAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                SDCardFile bean = (SDCardFile) mFileAdapter.getItem(position);
                if (bean != null && !TextUtils.isEmpty(bean.filePath)) {
                    if (bean.isDisabled) {
                        PhoneHelper.getInstance().show(R.string.file_no_support);
                    } else {
                        File file = new File(bean.filePath);
                        // File.listFiles returns null for plain files and unreadable folders, so
                        // tapping an image or zip changes nothing and only readable folders are
                        // entered.
                        File[] files = file.listFiles();
                        if (files != null) {
                            // Set before inflateListView so the confirm button it may reveal
                            // always has a folder to act on.
                            currentParent = file;
                            inflateListView(files);
                            mTvFilePath.setText(currentParent.getAbsolutePath());
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据传入的files数组来生成列表
     */

    private void inflateListView(File[] files) {
        // Two passes: filter and sort the File objects, then map each one to an SDCardFile by
        // type.
        ArrayList<File> fileList = new ArrayList<>();
        if (sFiles == null) {
            sFiles = new ArrayList<SDCardFile>();
        }
        sFiles.clear();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // 过滤 . 开头的文件夹
            if (!file.isDirectory() || !file.getName().startsWith(".")) {
                fileList.add(file);
            }
        }
        // Folders come first, ordered by lower-cased name; files follow, ordered by File.compareTo
        // on the full path, which is case-sensitive on Unix-like systems, so Comics/, a.zip and
        // B.jpg sort as Comics, B.jpg, a.zip.
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                boolean lFile = lhs.isDirectory();
                boolean rFile = rhs.isDirectory();
                if (!lFile && !rFile) {
                    // 两个文件
                    return lhs.compareTo(rhs);
                }
                if (lFile && rFile) {
                    // 两个目录
                    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                }
                // 一个是文件，一个是目录
                return lFile ? -1 : 1;
            }
        });
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            SDCardFile data = new SDCardFile();
            data.fileName = file.getName();
            data.filePath = file.getAbsolutePath();
            data.isDirectory = true;
            // Image is checked first, then zip, then folder; anything else is left out, so a
            // folder holding only text files lists empty.
            if (FileUtils.isImage(file)) {
                data.fileType = 1;
            } else if (FileUtils.isZipFile(file)) {
                data.fileType = 2;
            } else if (file.isDirectory()) {
                data.fileType = 3;
            } else {
                continue;
            }
            sFiles.add(data);
        }
        // Confirm is offered only when at least one entry is listed, so an empty folder cannot be
        // added.
        if (!sFiles.isEmpty()) {
            mTvConfirm.setVisibility(View.VISIBLE);
        } else {
            mTvConfirm.setVisibility(View.GONE);
        }
        mFileAdapter.setList(sFiles);
    }

    @Override
    public void onBackPressed() {
        // Back steps up one folder instead of closing, until the root list is on screen.
        reBack();
    }

    /**
     * Example: with root entry /storage/emulated/0, back from /storage/emulated/0/Download lists
     * /storage/emulated/0; back again matches a root path and restores rootList; back once more
     * finishes the screen.
     */
    private void reBack() {
        if (currentParent == null) {
            Utils.finish(this);
        } else {
            //判断当前文件夹是否属于根目录
            try {
                String currentPath = currentParent.getAbsolutePath();
                boolean isRoot = false;
                for (SDCardFile sdCardFile : rootList) {
                    // Exact string match against root paths, so a root that is an app Downloads
                    // folder stops there rather than climbing into its volume.
                    if (sdCardFile.filePath.equals(currentPath)) {
                        isRoot = true;
                        break;
                    }
                }
                File parent = isRoot ? null : currentParent.getParentFile();
                File[] files = parent == null ? null : parent.listFiles();
                if (files == null) {
                    currentParent = null;
                    mFileAdapter.setList(rootList);
                    mTvConfirm.setVisibility(View.GONE);
                    mTvFilePath.setText("/storage");
                } else {
                    // Shown first; inflateListView hides it again if the parent lists nothing
                    // usable.
                    mTvConfirm.setVisibility(View.VISIBLE);
                    // A null parent or null listing returns to the root list above.
                    currentParent = parent;
                    mTvFilePath.setText(currentParent.getAbsolutePath());
                    inflateListView(files);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取存储路径
     */
    public Set<String> getStoragePath(Context context) {
        //使用java反射，调用StorageManager中的getVolumePaths 方法
        Set<String> set = new HashSet<>();
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        File externalFile = FileHelper.getInstance().getExternalStoreFile();
        try {
            // getVolumePaths and getVolumeState are reached by reflection; if a lookup or call
            // fails, the catch falls back to adding the primary external folder, keeping any paths
            // already added.
            Method getVolumePathsMethod = mStorageManager.getClass().getMethod("getVolumePaths");
            //得到storageValume列表
            String[] paths = (String[]) getVolumePathsMethod.invoke(mStorageManager);
            for (String path : paths) {
                Method getVolumeStateMethod = mStorageManager.getClass().getMethod("getVolumeState", String.class);
                String state = (String) getVolumeStateMethod.invoke(mStorageManager, path);
                //双卡手机但手机只插入了一张sdcard时，也会mounted 但是不可写状态
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File file = new File(path);
                    // The primary volume is added only when writable; any other volume is added as
                    // is when writable, otherwise its app Downloads folder is used if that one is
                    // writable.
                    if (externalFile != null && externalFile.getAbsolutePath().equals(file.getAbsolutePath())) { //内置
                        if (Utils.isWritableNormalOrSaf(file)) {
                            set.add(path);
                        }
                    } else { //外置
                        //sdcard 外置
                        if (!Utils.isWritableNormalOrSaf(file)) {
                            // Holds one app-specific Downloads folder per volume, with null
                            // entries for volumes that are unavailable, hence the null check
                            // below.
                            File[] mFiles = ContextCompat.getExternalFilesDirs(this.context, Environment.DIRECTORY_DOWNLOADS);
                            //获取当前路径的文件
                            File path_final = null;
                            for (File mFile : mFiles) {
                                // Matched by path prefix; the first folder under this volume wins.
                                if (mFile != null && mFile.getAbsolutePath().startsWith(path)) {
                                    path_final = mFile;
                                    break;
                                }
                            }
                            if (path_final != null && Utils.isWritableNormalOrSaf(path_final)) {
                                set.add(path_final.getAbsolutePath());
                            }
                        } else {
                            set.add(path);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            //内置
            if (externalFile != null && Utils.isWritableNormalOrSaf(externalFile)) {
                set.add(externalFile.getAbsolutePath());
            }
        }
        // May be empty, in which case the root list is empty too.
        return set;
    }

    @OnClick({R.id.tv_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // currentParent is non-null here because confirm is visible only after a folder
                // has been entered.
                new CustomDialog.Builder(context).setMessage(getString(R.string.confirm_add_local_file, currentParent.getAbsolutePath()))
                        .setPositiveButton(getString(R.string.opr_confirm), true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int id, CharSequence data, boolean[] checkItem) {
                                Intent intent = new Intent("ACTION_ADD_LOCAL_FILE");
                                // File is Serializable, so the folder travels as an extra; the
                                // Intent is posted as an EventBus event, not started as an
                                // activity.
                                intent.putExtra("currentParent", currentParent);
                                EventBus.getDefault().post(intent);
                                // The screen closes only on confirm; cancel just dismisses the
                                // dialog.
                                Utils.finish(FileChooseActivity.this);
                            }
                        }).setNegativeButton(R.string.opr_cancel, true, null).show();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
