/*
 * Binds file-chooser rows, each showing the entry's name and an icon chosen from its fileType.
 * Entries marked isDisabled get the themeBlackC name color instead of themeBlack6, and row taps
 * are registered as item child clicks on ll_root_view.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.db.SDCardFile;

public class LocalReadFileAdapter extends CanRVAdapter<SDCardFile> {
    private Activity mActivity;

    public LocalReadFileAdapter(RecyclerView view, Activity self) {
        super(view, R.layout.item_file_choose);
        mActivity = self;
    }

    @Override
    protected void setItemListener(CanHolderHelper canHolderHelper) {
        canHolderHelper.setItemChildClickListener(R.id.ll_root_view);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final SDCardFile bean) {
        helper.setText(R.id.tv_file_name, bean.fileName);
        // Types outside 1 to 3 keep the icon left by the recycled view.
        switch (bean.fileType) {
            case 1:
                helper.setImageResource(R.id.iv_file_type, R.mipmap.icon_iocalread_picture);
                break;
            case 2:
                helper.setImageResource(R.id.iv_file_type, R.mipmap.icon_iocalread_compression);
                break;
            case 3:
                helper.setImageResource(R.id.iv_file_type, R.mipmap.icon_iocalread_folders);
                break;
        }
        // Both branches set a color, so a recycled row never keeps the previous entry's color.
        if (bean.isDisabled) {
            helper.setTextColor(R.id.tv_file_name, App.getInstance().getResources().getColor(R.color.themeBlackC));
        } else {
            helper.setTextColor(R.id.tv_file_name, App.getInstance().getResources().getColor(R.color.themeBlack6));
        }
    }
}
