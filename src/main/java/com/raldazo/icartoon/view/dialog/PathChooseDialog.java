/*
 * Shows a cancellable dialog that lists storage choices, one row per SDCardChooseBean with its
 * title, size and path, and marks the row whose path equals the selected one. setItems rebuilds
 * the rows. A tap passes the dialog and the tapped item to the caller's listener, which decides
 * whether to dismiss.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SDCardChooseBean;

import java.util.List;

public class PathChooseDialog extends BaseAppCompatDialog {
    private TextView tvTitle;
    private LinearLayout llItems;

    public PathChooseDialog(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        View baseView = LayoutInflater.from(getContext()).inflate(R.layout.view_path_choose, null);

        // The width is the screen width less dimen_100; for example, a 1080 px screen and a 100 px
        // dimension give 980 px, and the height follows the content.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels - getContext().getResources().getDimension(R.dimen.dimen_100));
        setContentView(baseView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The views are looked up only after setContentView, since findViewById searches the
        // content just set.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public PathChooseDialog setItems(String selectedPath,List<SDCardChooseBean> items, OnItemClickListener onItemClickListener){
        // Existing rows are removed first, so each call replaces the list; items must not be null,
        // and an empty list leaves no rows.
        llItems.removeAllViews();
        for (SDCardChooseBean item : items){
            View pathItem = LayoutInflater.from(getContext()).inflate(R.layout.view_path_item_choose, null);
            TextView tv_title = (TextView) pathItem.findViewById(R.id.tv_title);
            TextView tv_path = (TextView) pathItem.findViewById(R.id.tv_path);
            ImageView iv_down = (ImageView) pathItem.findViewById(R.id.iv_down);

            tv_title.setText(getContext().getString(R.string.sdcard_size,item.title,item.sizeStr));
            tv_path.setText(item.path);
            // A null or empty selectedPath marks no row; if several items share the selected path,
            // each of them is marked.
            if (!TextUtils.isEmpty(selectedPath) && selectedPath.equals(item.path)){
                iv_down.setImageResource(R.mipmap.pay_type_choose);
            }else {
                iv_down.setImageResource(R.mipmap.pay_type_un_choose);
            }
            pathItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener, taps are ignored; the dialog is not dismissed here.
                    if (onItemClickListener!=null){
                        onItemClickListener.onClick(PathChooseDialog.this,item);
                    }
                }
            });

            llItems.addView(pathItem);
        }
        return this;
    }

    public PathChooseDialog setTitleStr(CharSequence title){
        tvTitle.setText(title);
        return this;
    }

    @Override
    public void show() {
        // Any Throwable from showing is printed and swallowed, so show never throws to the caller.
        try {
            super.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public interface OnItemClickListener {
        void onClick(Dialog dialog,SDCardChooseBean item);
    }
}
