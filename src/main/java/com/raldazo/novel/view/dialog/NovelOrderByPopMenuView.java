/*
 * Shows a drop-down list of sort orders taken from a config's filter_condition.orderby. Tapping an
 * entry selects that position, reports it to the listener with reset=false and closes the popup.
 * restOrderBy selects the first entry from code and reports it with reset=true, without opening or
 * closing anything. The host's title text, arrow icon and dim background are highlighted in show()
 * and restored by the dismiss listener. Calling show() while the popup is open closes it instead.
 */
package com.raldazo.novel.view.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.canyinghao.canadapter.CanOnItemListener;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.ui.adapter.NovelSearchResultTypeAdapter;

public class NovelOrderByPopMenuView extends PopupWindow {

    private BaseActivity mContext;
    private View mAnchor;
    private ImageView ivTitleTag;
    private TextView tvTitle;
    private View viewPopBg;
    private NovelSearchResultTypeAdapter orderByAdapter;
    private RecyclerView recyclerView;

    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * The list is filled once here from configBean. A later config has to be passed to initData to
     * change the entries.
     */
    public NovelOrderByPopMenuView(BaseActivity context, View anchor, ImageView ivTitleTag, TextView tvTitle, View viewPopBg, NovelConfigBean configBean) {
        super(context);
        mContext = context;
        mAnchor = anchor;
        this.ivTitleTag = ivTitleTag;
        this.tvTitle = tvTitle;
        this.viewPopBg = viewPopBg;
        View rootView = mContext.getLayoutInflater().inflate(R.layout.novel_view_orderby_popmenu, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_orderby);
        orderByAdapter = new NovelSearchResultTypeAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(orderByAdapter);
        setContentView(rootView);
        initListener();
        initData(configBean);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  // 设置弹出窗口的宽  
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);    //设置弹出窗口的高
        // Outside touches close the popup, which runs the dismiss listener and restores the title.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);

        setFocusable(true);
    }

    public void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The background becomes GONE here, while show() only toggles it to VISIBLE.
                viewPopBg.setVisibility(View.GONE);
                ivTitleTag.setImageResource(R.mipmap.ico_jiantou_down);
                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
            }
        });
        orderByAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                NovelConfigBean.FilterConditionTypeBean action = orderByAdapter.getItem(position);
                // The selected position drives the highlight, and notifyDataSetChanged redraws
                // every row, so the old selection is cleared.
                orderByAdapter.setSelectPosition(position);
                orderByAdapter.notifyDataSetChanged();
                if (onMenuItemClickListener != null) {
                    // A false reset flag tells the listener that the user picked this entry from
                    // the list.
                    onMenuItemClickListener.onMenuItemClick(action, false);
                }
                dismiss();
            }
        });
    }

    /**
     * Treats entry 0 as the default order. It assumes the adapter holds at least one entry, and it
     * does not close the popup or change the title colour.
     */
    public void restOrderBy() {
        if (orderByAdapter != null) {
            NovelConfigBean.FilterConditionTypeBean action = orderByAdapter.getItem(0);
            orderByAdapter.setSelectPosition(0);
            orderByAdapter.notifyDataSetChanged();
            if (onMenuItemClickListener != null) {
                // A true reset flag lets the listener tell this programmatic reset apart from a
                // user pick.
                onMenuItemClickListener.onMenuItemClick(action, true);
            }
        }
    }

    public void initData(NovelConfigBean configBean) {
        // The list is replaced only by a non-empty orderby list. A null config, null condition or
        // empty list keeps the current entries.
        if (configBean != null && configBean.filter_condition != null && configBean.filter_condition.orderby != null && configBean.filter_condition.orderby.size() > 0)
            orderByAdapter.setList(configBean.filter_condition.orderby);
    }

    /**
     * 显示弹窗 (左下角)  
     */
    public void show() {
        if (!isShowing()) {
            // Title and arrow switch to the highlighted colour and icon before the popup appears.
            // The dismiss listener switches them back.
            tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
            ivTitleTag.setImageResource(R.mipmap.ico_jiantou_down_yellow);
            showAsDropDown(mAnchor, 0, 0);
            viewPopBg.setVisibility(View.VISIBLE);
        } else {
            dismiss();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        /**
         * reset is true only when the call comes from restOrderBy, and false for a tap in the
         * list.
         */
        void onMenuItemClick(NovelConfigBean.FilterConditionTypeBean bean, boolean reset);

    }
}
