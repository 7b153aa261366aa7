/*
 * Lists downloaded games and lets the user delete them in a manage mode. The activity hands its
 * adapter to the App singleton while it lives, and reads the App-wide download map, keyed by URL,
 * both to refresh install state on resume and to drop entries on delete. Tapping the toolbar icon
 * enters manage mode and shows the bottom bar. The adapter reports check changes through
 * OnCheckAllListener, which updates the button labels and the selectAll flag that the select-all
 * button toggles. Deleting goes through a confirmation dialog, then cleans up each item's map
 * entry, network call, file, database row and preference, then reloads the list.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.downpic.SecureHashUtil;
import com.canyinghao.canokhttp.util.CanPreferenceUtil;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.adapter.GameDownLoadAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class GameDownLoadActivity extends SwipeBackActivity{

    @BindView(R.id.line)
    View                  line;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    @BindView(R.id.ll_bottom)
    LinearLayout          llBottom;
    @BindView(R.id.tool_bar)
    MyToolBar             toolBar;
    @BindView(R.id.recycler)
    RecyclerViewEmpty     recycler;
    @BindView(R.id.loading_view)
    ProgressLoadingView   loadingView;
    @BindView(R.id.tv_select)
    TextView              tvSelect;
    @BindView(R.id.fl_select)
    FrameLayout           flSelect;
    @BindView(R.id.tv_del)
    TextView              tvDel;
    @BindView(R.id.fl_del)
    FrameLayout           flDel;

    /**
     * Holds the grouped download list and the selection set that the bottom buttons act on; it is
     * also published through App while the activity lives.
     */
    GameDownLoadAdapter                  adapter;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_game_downlod);
        ButterKnife.bind(this);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        adapter =new GameDownLoadAdapter(recycler);
        toolBar.setTextCenter(R.string.game_down);
        toolBar.setImageRight(R.mipmap.icon_delete_book);
        // On that platform the same delete icon, tinted with the primary colour, replaces the
        // plain one set just above.
        if(PlatformBean.isKmh()){
            Drawable drawable= Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_delete_book),
                    getResources().getColor(R.color.colorPrimary));
            toolBar.setImageRight(drawable);
        }
        recycler.setAdapter(adapter);
        // The loading view doubles as the empty view, so it shows the spinner during loading and
        // the empty message once notifyList leaves no items.
        recycler.setEmptyView(loadingView);
        loadingView.setProgress(true, false, "");
        // Registered so code holding App can reach this list; onDestroy clears it so the destroyed
        // activity's adapter is not kept.
        App.getInstance().gameDownLoadAdapter= adapter;

        adapter.notifyList();
        // Switches the loading view from the spinner to the HTML-formatted empty text, which is
        // seen only if the list has no items.
        loadingView.setProgress(false,false, Html.fromHtml(context.getString(R.string.game_down_empty)));
    }
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        toolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing downloaded, manage mode is refused and a toast is shown instead.
                if(adapter.getItemCount()==0){
                    PhoneHelper.getInstance().show("请先下载游戏哦！");
                    return;
                }
                // Turns the right text view into a small complete button and hides the icon that
                // was tapped, so only one of the two toolbar controls is visible.
                toolBar.tv_right.setText(R.string.complete);
                toolBar.tv_right.setTextSize(10);
                toolBar.tv_right.setBackgroundResource(R.drawable.shape_complete_bg);
                toolBar.tv_right.setVisibility(View.VISIBLE);

                Toolbar.LayoutParams layoutParams=new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity= Gravity.CENTER_VERTICAL|Gravity.END;
                layoutParams.rightMargin=PhoneHelper.getInstance().dp2Px(7);
                toolBar.tv_right.setLayoutParams(layoutParams);

                v.setVisibility(View.GONE);
                int padding=PhoneHelper.getInstance().dp2Px(5);
                toolBar.tv_right.setPadding(padding,padding,padding,padding);
                // Manage mode makes the adapter draw checkable rows; every row changes, so the
                // whole list is rebound.
                adapter.setManager(true);
                adapter.notifyDataSetChanged();
                llBottom.setVisibility(View.VISIBLE);
            }
        });

        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves manage mode by reversing the icon and text swap and hiding the delete
                // bar; the selection set is not cleared here.
                toolBar.iv_right.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                adapter.setManager(false);
                adapter.notifyDataSetChanged();
                llBottom.setVisibility(View.GONE);
            }
        });

        adapter.setOnCheckAllListener(new OnCheckAllListener() {
            @Override
            public void onCheckAll(int count, boolean isAllChecked, boolean isChange) {

                // For example, a count of 3 appends "(3)" to the delete label, and 0 shows the
                // bare label.
                if(count>0){
                    tvDel.setText(getString(R.string.opr_delete)+"("+count+")");
                }else{
                    tvDel.setText(R.string.opr_delete);
                }
                if(isAllChecked){
                    tvSelect.setText(R.string.cancel_select);
                }else{
                    tvSelect.setText(R.string.select_all);
                }
                // Kept in step so the select-all button knows whether its next tap selects or
                // clears everything.
                selectAll=isAllChecked;
            }


        });
    }

    /**
     * True when the adapter last reported every item checked; onCheckAll sets it and a delete
     * resets it.
     */
    boolean selectAll;

    @OnClick({R.id.fl_select, R.id.fl_del})
    public void click(View view){
        int id = view.getId();
        if (id == R.id.fl_select) {

            // Items live in per-group child lists, so they are flattened before being selected or
            // cleared as one batch.
            List<List<GameDownLoadBean>> listAll= adapter.getChildList();
            List<GameDownLoadBean> list=new ArrayList<>();
            for(List<GameDownLoadBean> l:listAll){
                list.addAll(l);
            }
            // Toggles the selection: if everything was checked this clears it all, otherwise it
            // checks every item.
            dealWithChecked(!selectAll,list);

            if(recycler!=null&&adapter!=null&&adapter.getItemCount()>0){
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.fl_del) {
            // Declared final so the dialog's callback can pass this same set to deleteSelect.
            final Set<GameDownLoadBean> selectSet= adapter.getSelectSet();
            // With nothing checked, a single-button notice is shown and no confirmation dialog
            // opens.
            if (selectSet.isEmpty()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage(R.string.game_down_no_select).setSingleButton(R.string.close, true, null).show();
                return;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage(R.string.game_down_select).setPositiveButton(R.string.opr_delete, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int buttonPosition, CharSequence chooseName, boolean[] chooses) {
                    deleteSelect(selectSet);
                }
            }).setNegativeButton(R.string.opr_cancel,true,null).show();

        }
    }


    private void deleteSelect(final Set<GameDownLoadBean> selectSet){

        // Each item is removed from every place it is tracked: the App download map, any running
        // request tagged with its URL, its file, its database row and its preference entry.
        for(GameDownLoadBean downLoadBean:selectSet){
            if(App.getInstance().downLoadBeanMap.containsKey(downLoadBean.url)){
                App.getInstance().downLoadBeanMap.remove(downLoadBean.url);
            }
            CanCallManager.cancelCallByTag(downLoadBean.url);
            // A failed file removal is only logged, so the database and preference cleanup for
            // this item, and for the remaining items, still run.
            try {
                FileHelper.getInstance().delFile(downLoadBean.path);
            }catch (Throwable e){
                e.printStackTrace();
            }
            DBHelper.deleteItem(downLoadBean,false);
            // The preference key is the URL hashed by secureHashKey.
            CanPreferenceUtil.remove(secureHashKey(downLoadBean.url),context);
        }
        // Reloads the list after the rows are gone, then resets the selection and both labels to
        // the nothing-selected state.
        adapter.notifyList();

        selectSet.clear();
        tvDel.setText(R.string.opr_delete);
        tvSelect.setText(R.string.select_all);
        selectAll=false;

        // If the delete emptied the list, manage mode is left the same way the complete button
        // leaves it.
        if(adapter.getItemCount()==0){
            toolBar.iv_right.setVisibility(View.VISIBLE);
            toolBar.tv_right.setVisibility(View.GONE);
            adapter.setManager(false);
            adapter.notifyDataSetChanged();
            llBottom.setVisibility(View.GONE);
        }


    }

    /**
     * Adds every given item to the set from adapter.getSelectSet() when add is true, or removes
     * each one when it is false; items already in the wanted state are left as they are. No rebind
     * happens here, so callers refresh the adapter afterwards.
     */
    public void dealWithChecked(boolean add,List<GameDownLoadBean> list){
        Set<GameDownLoadBean> selectSet= adapter.getSelectSet();
        if(add){
            for(GameDownLoadBean downLoadBean:list){
                if(!selectSet.contains(downLoadBean)){
                    selectSet.add(downLoadBean);
                }
            }
        }else{
            for(GameDownLoadBean downLoadBean:list){
                if(selectSet.contains(downLoadBean)){
                    selectSet.remove(downLoadBean);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        App.getInstance().gameDownLoadAdapter= null;
        super.onDestroy();
    }
    /**
     * Returns the Base64 SHA-1 digest of the key's UTF-8 bytes for use as a preference key; if
     * that encoding is unavailable, it logs the error and returns the key unchanged.
     */
    public static String secureHashKey(String key) {
        try {
            return SecureHashUtil.makeSHA1HashBase64(key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return key;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Only beans still in the App download map are rechecked, so install state is
            // refreshed each time the user returns, for example after installing a game.
            Collection<GameDownLoadBean> collection= App.getInstance().downLoadBeanMap.values();
            if(!collection.isEmpty()){

                List<String> appNameList = new ArrayList<>();
                PackageManager packageManager = context.getPackageManager();
                // Flag 0 asks for basic package info; only the package names are used.
                List<PackageInfo> list = packageManager.getInstalledPackages(0);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        appNameList.add(list.get(i).packageName);
                    }
                }
                for(GameDownLoadBean downLoadBean:collection){
                    // An exact package-name match against the installed list sets the flag true;
                    // anything else sets it false.
                    downLoadBean.isAppInstalled= appNameList.contains(downLoadBean.packageName);
                }
                adapter.notifyDataSetChanged();
            }
        }catch (Throwable e){
            // Any failure while querying packages is only logged, and the rows keep their previous
            // flags.
            e.printStackTrace();
        }
    }


}
