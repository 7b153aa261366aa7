/*
 * Shows the user's local comic list and lets them browse into saved folders, open images or zip
 * archives, add new entries and delete them. The root list is a fixed help entry followed by the
 * SDCardFile rows stored in the database. Event-bus intents add a row or open an entry. Opening a
 * folder swaps the adapter's list for that folder's contents, and mParentPath records the way
 * back. An edit mode toggled by tv_complete turns the bottom buttons into select-all and delete,
 * and the tag on mLlAddComic tracks whether everything is selected.
 */
package com.raldazo.icartoon.ui.localread;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.db.SDCardFile;
import com.raldazo.icartoon.ui.adapter.LocalReadAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.ui.read.LocalReadActivity;
import com.raldazo.icartoon.utils.FileUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MyLocalReadActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.ll_clear_cache)
    LinearLayout mLlClearCache;
    @BindView(R.id.ll_add_comic)
    LinearLayout mLlAddComic;
    @BindView(R.id.tv_clear_cache)
    TextView mTvClearCache;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_add_comic)
    ImageView mIvAddComic;
    @BindView(R.id.ll_add_or_clear)
    View mLlAddOrClear;
    @BindView(R.id.tv_add_comic)
    TextView mTvAddComic;
    @BindView(R.id.rl_title)
    RelativeLayout rlToolBar;
    /**
     * 本地文件列表
     */
    private List<SDCardFile> mReadBeanList;

    /**
     * Backs the RecyclerView; its list is switched between mReadBeanList at the root and sFiles
     * inside a folder.
     */
    private LocalReadAdapter mLocalReadAdapter;
    /**
     * 管理文件
     */
    private boolean mIsManagerFile;
    /**
     * 当前文件夹下的文件列表
     */
    private ArrayList<SDCardFile> sFiles;
    /**
     * Stack of folders to go back to: opening a folder pushes that folder's parent, and reBack
     * pops. Empty means the root list is showing. For example, opening /x/A from the root pushes
     * /x, and then opening /x/A/B pushes /x/A.
     */
    private List<File> mParentPath;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_local_read);
        ButterKnife.bind(this);
        // On this platform the title bar is set to 44 dp high and, when Utils.isMaxLOLLIPOP()
        // holds, moved down by the status-bar height.
        if (PlatformBean.isIym()) {//重新布局，解决顶部布局
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlToolBar.getLayoutParams();
            layoutParams.height = PhoneHelper.getInstance().dp2Px(44);
            if (Utils.isMaxLOLLIPOP()) {
                layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            }
            rlToolBar.setLayoutParams(layoutParams);
        }

        // The permission outcome only reaches the empty storage(), so nothing below depends on it.
        MyLocalReadActivityPermissionsDispatcher.storageWithPermissionCheck(this);

        mReadBeanList = new ArrayList<>();
        sFiles = new ArrayList<>();

        mParentPath = new ArrayList<>();
        // The adapter must exist before initData, which hands it the root list.
        initRecyclerView();
        initData();

        // The help archive is copied from assets into the localReadTip cache folder only when it
        // is absent; the root help entry points at that folder.
        File file = new File(FileUtils.getCacheDirectory(this, "localReadTip").getAbsolutePath() + "/" + "如何阅读本地漫画.zip");
        if (!file.exists()) {
            FileUtils.copyFilesFromAssets(this, "help.zip", FileUtils.getCacheDirectory(this, "localReadTip").getAbsolutePath() + "/" + "如何阅读本地漫画.zip");
        }

        mTvComplete.setVisibility(View.VISIBLE);
        mTvComplete.setText(getString(R.string.edit_local_comic));

        toolBar.setTextCenter(getString(R.string.local_comic));
    }

    /**
     * Rebuilds the root list from scratch: the help entry first, typed 3 so it is handled like a
     * folder, then every SDCardFile row returned by the database list().
     */
    private void initData() {
        mReadBeanList.clear();
        SDCardFile sdCardFile = new SDCardFile();
        sdCardFile.fileName = getString(R.string.local_file_read);
        sdCardFile.filePath = FileUtils.getCacheDirectory(this, "localReadTip").getAbsolutePath();
        sdCardFile.fileType = 3;
        mReadBeanList.add(0, sdCardFile);
        List<SDCardFile> sdCardFileList = DBHelper.getInstance(false, SDCardFile.class).list();
        for (SDCardFile sdCardFile1 : sdCardFileList) {
            mReadBeanList.add(sdCardFile1);
        }

        mLocalReadAdapter.setList(mReadBeanList);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // isFromAll true means the change concerns the whole list, so the label and tag follow
        // isIndeterminate; any other change resets both to the not-all-selected state.
        mLocalReadAdapter.setOnCheckAllListener(new OnCheckAllListener() {
            @Override
            public void onCheckAll(int position, boolean isIndeterminate, boolean isFromAll) {
                if (isFromAll) {
                    alterSelectStatus(isIndeterminate);
                    if (isIndeterminate) {
                        mLlAddComic.setTag("");
                    } else {
                        mLlAddComic.setTag(null);
                    }
                } else {
                    mLlAddComic.setTag(null);
                    alterSelectStatus(false);
                }
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mLocalReadAdapter = new LocalReadAdapter(mRecyclerViewEmpty, this);
        mRecyclerViewEmpty.setAdapter(mLocalReadAdapter);
    }

    /**
     * 改变全选按钮UI状态
     */
    private void alterSelectStatus(boolean isSelectAll) {
        // true shows the cancel-selection label and false the select-all label; callers keep the
        // mLlAddComic tag in step themselves.
        if (isSelectAll) {
            mTvAddComic.setText(getString(R.string.cancel_select));
        } else {
            mTvAddComic.setText(getString(R.string.down_select));
        }
    }

    @OnClick({R.id.tv_complete, R.id.ll_add_comic, R.id.ll_clear_cache})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_complete) {//编辑/完成
            // Edit mode is refused when the list holds only the fixed help entry, because no saved
            // entry exists to delete.
            if (!mIsManagerFile && mReadBeanList.size() == 1) {
                PhoneHelper.getInstance().show(getString(R.string.no_file_delete));
                return;
            }
            mIsManagerFile = !mIsManagerFile;
            setManagerStatus();
        } else if (viewId == R.id.ll_add_comic) {//管理模式下全选，非管理模式下添加新漫画
            if (mIsManagerFile) {//全选
                if (mLocalReadAdapter.getItemCount() > 0) {
                    // A null tag means not everything is selected, so this click selects all; the
                    // empty-string tag marks the all-selected state.
                    if (mLlAddComic.getTag() == null) {
                        mLlAddComic.setTag("");
                        mLocalReadAdapter.selectorAll();
                        alterSelectStatus(true);
                    } else {
                        mLlAddComic.setTag(null);
                        mLocalReadAdapter.clearSelect();
                        alterSelectStatus(false);
                    }
                }
            } else {//添加新漫画
                Intent intent = new Intent(this, FileChooseActivity.class);
                Utils.startActivity(v, this, intent);
            }
        } else if (viewId == R.id.ll_clear_cache) {//管理模式下删除选中，非管理模式下清除缓存
            // Clearing wipes the localRead cache folder, not localReadTip, so the help archive
            // survives.
            if (!mIsManagerFile) {        //清除本地缓存
                new CustomDialog.Builder(context)
                        .setMessage(getString(R.string.clear_local_file_tip))
                        .setSubMessage(getString(R.string.clear_local_file_tip_sub))
                        .setPositiveButton(getString(R.string.opr_confirm), true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int position, CharSequence name, boolean[] isCheck) {
                                FileUtils.deleteDirRecursive(FileUtils.getCacheDirectory(MyLocalReadActivity.this, "localRead"), true);
                                PhoneHelper.getInstance().show(getString(R.string.cache_has_cleared));
                            }
                        })
                        .setNegativeButton(R.string.opr_cancel, true, null)
                        .show();
            } else {//删除选中文件
                List<SDCardFile> sdCardFiles = mLocalReadAdapter.getSelectorAll();
                // With nothing selected, the click does nothing.
                if (!sdCardFiles.isEmpty()) {
                    new CustomDialog.Builder(context)
                            .setMessage(getString(R.string.delete_local_file_tip))
                            .setPositiveButton(getString(R.string.do_not_need), true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog dialog, int position, CharSequence name, boolean[] isCheck) {
                                    // The selection is read again when the user confirms, instead
                                    // of reusing the list from the outer lookup.
                                    List<SDCardFile> sdCardFiles = mLocalReadAdapter.getSelectorAll();
                                    deleteFile(sdCardFiles);
                                }
                            })
                            .setNegativeButton(R.string.leave, true, null)
                            .show();
                }

            }
        }
    }

    /**
     * For each selected entry, removes the row from the database and from the root list and then
     * resets the adapter's list with what remains.
     */
    private void deleteFile(List<SDCardFile> sdCardFiles) {
        AppLogger.debug("aaa", "size:" + sdCardFiles.size());
        for (int i = 0; i < sdCardFiles.size(); i++) {
            SDCardFile sdCardFile = sdCardFiles.get(i);
            DBHelper.deleteItem(sdCardFile);
            mReadBeanList.remove(sdCardFile);
            mLocalReadAdapter.setList(mReadBeanList);
            PhoneHelper.getInstance().show(getString(R.string.has_cleared_comic));
        }
        // Puts the button back to "select all" text and clears the mLlAddComic tag.
        mLlAddComic.setTag(null);
        mTvAddComic.setText(getString(R.string.down_select));
    }

    /**
     * 设置管理状态
     */
    private void setManagerStatus() {
        // Entering edit mode starts with nothing selected and hides both icons, leaving only the
        // relabelled texts. Leaving it restores the add and clear labels and both icons. In either
        // case the adapter is told the mode and redrawn.
        if (mIsManagerFile) {
            mTvComplete.setText(getString(R.string.complete));
            alterSelectStatus(false);
            mLlAddComic.setTag(null);
            mTvClearCache.setText(getString(R.string.opr_delete));
            mIvAddComic.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.GONE);
            mLocalReadAdapter.clearSelect();
        } else {
            mTvComplete.setText(getString(R.string.edit_local_comic));
            mTvAddComic.setText(getString(R.string.add_comic));
            mTvClearCache.setText(getString(R.string.clear_local_file));
            mIvAddComic.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.VISIBLE);

        }
        mLocalReadAdapter.setManagerBook(mIsManagerFile);
        mLocalReadAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Actions other than the two cases below fall through the switch and are ignored.
        switch (intent.getAction()) {
            case "ACTION_ADD_LOCAL_FILE"://添加新漫画
                File file = (File) intent.getSerializableExtra("currentParent");
                SDCardFile sdCardFile = new SDCardFile();
                sdCardFile.filePath = file.getAbsolutePath();
                sdCardFile.fileName = file.getName();
                // Type codes are 1 for an image, 2 for a zip and 3 for a folder, tested in that
                // order.
                if (FileUtils.isImage(file)) {
                    sdCardFile.fileType = 1;
                } else if (FileUtils.isZipFile(file)) {
                    sdCardFile.fileType = 2;
                } else if (file.isDirectory()) {
                    sdCardFile.fileType = 3;
                }

                // The path is compared with every path in the root list, the help entry included,
                // so adding a path that is already listed changes nothing.
                boolean isContain = false;
                for (SDCardFile sdCardFile1 : mReadBeanList) {
                    if (sdCardFile.filePath.equals(sdCardFile1.filePath)) {
                        isContain = true;
                        break;
                    }

                }
                if (isContain) return;
                DBHelper.saveItem(sdCardFile);
                // initData reloads the root list from the database, which now holds the new row.
                initData();
                break;
            case "ACTION_INTO_DIRECTORY":     //进入文件夹
                SDCardFile sdCardFileGet = (SDCardFile) intent.getSerializableExtra(SDCardFile.class.getSimpleName());
                File fileGet = new File(sdCardFileGet.filePath);
                if (fileGet.isDirectory()) {
                    // listFiles returns null when the folder cannot be read, and then nothing
                    // changes.
                    File[] files = fileGet.listFiles();
                    if (files != null) {
                        // Leaving the root hides the edit and bottom buttons; reBack shows them
                        // again when it returns to the root.
                        if (mParentPath.isEmpty()) {//为空就说明点击第一次
                            mTvComplete.setVisibility(View.GONE);
                            mLlAddOrClear.setVisibility(View.GONE);
                        }
                        // The parent is pushed, not the opened folder, so the top of the stack is
                        // the folder one step back leads to, and the bottom entry stands for the
                        // root.
                        mParentPath.add(fileGet.getParentFile());
                        toolBar.setTextCenter(sdCardFileGet.fileName);
                        inflateListView(files);
                    }
                } else if (FileUtils.isImage(fileGet) || FileUtils.isZipFile(fileGet)) {
                    LocalReadActivity.startActivity(this, fileGet);
                }
                break;
        }
    }

    /**
     * 填充表格
     */
    private void inflateListView(File[] files) {
        // Builds sFiles from the folder's entries: it sorts them, converts each to an SDCardFile
        // row and drops anything that is not an image, a zip or a folder.
        List<File> list = new ArrayList<>();
        if (sFiles == null) {
            sFiles = new ArrayList<>();
        }
        sFiles.clear();
        for (int i = 0; i < files.length; i++) {
            list.add(files[i]);
        }
        // Folders come before files. Folders are ordered by lowercase name and files by
        // File.compareTo on their paths; for example, [b.zip, Comics/, a.jpg, art/] becomes [art/,
        // Comics/, a.jpg, b.zip].
        Collections.sort(list, new Comparator<File>() {
            public int compare(File file1, File file2) {
                boolean isDirectory1 = file1.isDirectory();
                boolean isDirectory2 = file2.isDirectory();
                if (!isDirectory1 && !isDirectory2) {
                    return file1.compareTo(file2);
                }
                if (isDirectory1 && isDirectory2) {
                    return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
                }
                return isDirectory1 ? -1 : 1;
            }
        });
        for (int i = 0; i < list.size(); i++) {
            File mFile = list.get(i);
            SDCardFile sdCardFile = new SDCardFile();
            sdCardFile.fileName = mFile.getName();
            sdCardFile.filePath = mFile.getAbsolutePath();
            // Set on every row, images and zips included, so it does not follow
            // File.isDirectory().
            sdCardFile.isDirectory = true;
            if (FileUtils.isImage(mFile)) {
                sdCardFile.fileType = 1;
            } else if (FileUtils.isZipFile(mFile)) {
                sdCardFile.fileType = 2;
            } else if (mFile.isDirectory()) {
                sdCardFile.fileType = 3;
            } else {
                continue;
            }
            sFiles.add(sdCardFile);
        }

        // The adapter now shows sFiles, while mReadBeanList stays intact for the return to the
        // root.
        mLocalReadAdapter.setList(sFiles);
    }

    /**
     * 返回
     */
    private void reBack() {
        // An empty stack leaves the activity. One entry returns to the root list with the edit and
        // bottom buttons shown. With more entries, the top folder is popped and listed.
        if (mParentPath.isEmpty()) {
            Utils.finish(this);
        } else if ((mParentPath.size() == 1)) {//恢复默认按钮布局
            mTvComplete.setVisibility(View.VISIBLE);
            mLlAddOrClear.setVisibility(View.VISIBLE);
            initData();
            mParentPath.clear();
            toolBar.setTextCenter(getString(R.string.local_comic));
        } else {
            // The popped folder is the one shown next; for example, the stack [/x, /x/A] lists
            // /x/A and leaves [/x].
            File file = mParentPath.get(mParentPath.size() - 1);
            mParentPath.remove(mParentPath.size() - 1);
            toolBar.setTextCenter(file.getName());
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                inflateListView(files);
            }
        }
    }

    //点击底部返回键时，回退上一层
    @Override
    public void onBackPressed() {
        reBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void storage() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher acts only on its own request code and ignores other codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MyLocalReadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationale(final PermissionRequest request) {
        // The rationale step shows nothing and goes straight to the system permission request.
        request.proceed();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
