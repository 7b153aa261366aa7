/*
 * Shows a drop-down popup under an anchor view with a four-column grid of classification entries.
 * Tapping an entry marks it current in the adapter, passes it to the listener and closes the
 * popup. The host screen passes in its toolbar arrow, dim background and sort-type row. show()
 * switches them to the open state: arrow image with an 18dp top margin, background visible, sort
 * row hidden. The dismiss listener switches them back: 22dp margin, background invisible, sort row
 * visible. Calling show() while the popup is open closes it instead.
 */
package com.raldazo.novel.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.novel.model.NovelClassifyBean;
import com.raldazo.novel.ui.adapter.NovelFCPMVAdapter;

import java.util.List;

/**
 * @describe  一级分类弹窗
 */
public class NovelFirstClassifyPopMenuView extends PopupWindow implements View.OnClickListener {

    /**
     * Used to inflate the popup layout and to build the grid's layout manager.
     */
    private BaseActivity mContext;
    private View mAnchor;

    private View viewPopBg;
    private ImageView ivToolBarTitleTag;

    private View llSortType;
    private TextView tvSortType;

    /**
     * The last list passed to setChild. The grid shows whatever list was last handed to the
     * adapter.
     */
    private List<NovelClassifyBean> child;
    private NovelClassifyBean currentNCBean;

    private RecyclerViewEmpty recyclerViewEmpty;
    private NovelFCPMVAdapter adapter;

    private OnMenuItemClickListener menuItemClickListener;

    public void setMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(NovelClassifyBean action);

    }

    /**
     * ivToolBarTitleTag must sit inside a RelativeLayout, because both show() and the dismiss
     * listener cast its layout params to RelativeLayout.LayoutParams.
     */
    public NovelFirstClassifyPopMenuView(BaseActivity context, View anchor, View viewBg, View llSortType, TextView tvSortType, ImageView ivToolBarTitleTag) {
        super(context);
        mContext = context;
        mAnchor = anchor;
        viewPopBg = viewBg;
        this.llSortType = llSortType;
        this.tvSortType = tvSortType;
        this.ivToolBarTitleTag = ivToolBarTitleTag;
        View rootView = mContext.getLayoutInflater().inflate(R.layout.novel_view_firstclassify_popmenu, null);
        recyclerViewEmpty = (RecyclerViewEmpty) rootView.findViewById(R.id.sort_first_type_list);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  // 设置弹出窗口的宽  
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);    //设置弹出窗口的高
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // Android versions, together with setOutsideTouchable(true).
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the arrow back in its closed state. The 22dp margin pairs with the 18dp
                // used in show().
                ivToolBarTitleTag.setImageResource(R.drawable.novel_reverse_positive_triangle_color6);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivToolBarTitleTag.getLayoutParams();
                layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(22);
                ivToolBarTitleTag.setLayoutParams(layoutParams);
                // The sort row is shown again only when its label has text, matching the same
                // condition in show() that hid it. An empty label leaves the row as it was.
                if (!TextUtils.isEmpty(tvSortType.getText()))
                    NovelFirstClassifyPopMenuView.this.llSortType.setVisibility(View.VISIBLE);
                NovelFirstClassifyPopMenuView.this.viewPopBg.setVisibility(View.INVISIBLE);
            }
        });

        // Four entries per row. The decoration adds an 8dp transparent gap between rows.
        recyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(mContext, 4));
        recyclerViewEmpty.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT).newStyle().size(PhoneHelper.getInstance().dp2Px(8)).build());
        adapter = new NovelFCPMVAdapter(recyclerViewEmpty);
        recyclerViewEmpty.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                // If the adapter returns no bean for this position, selection and listener are
                // skipped, but the popup still closes.
                NovelClassifyBean classifyBean = adapter.getItem(position);
                if (classifyBean != null) {
                    adapter.setCurrentBean(classifyBean);
                    adapter.notifyDataSetChanged();
                    if (menuItemClickListener != null) {
                        // The listener receives the same bean that was just stored as current.
                        menuItemClickListener.onMenuItemClick(adapter.getItem(position));
                    }
                }
                // This closes the popup whether or not a bean was found, so the dismiss listener
                // always restores the toolbar state.
                dismiss();
            }
        });
    }

    /**
     * 显示弹窗 (左下角)  
     */
    public void show() {
        if (!isShowing()) {
            // Zero offsets place the popup directly below the anchor, aligned with its left edge.
            showAsDropDown(mAnchor, 0, 0);
            // The row is hidden only when its label has text, so that the dismiss listener's
            // matching check restores exactly what was hidden here.
            if (!TextUtils.isEmpty(tvSortType.getText()))
                llSortType.setVisibility(View.INVISIBLE);
            viewPopBg.setVisibility(View.VISIBLE);
            ivToolBarTitleTag.setImageResource(R.drawable.novel_positive_triangle_color6);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivToolBarTitleTag.getLayoutParams();
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(18);
            ivToolBarTitleTag.setLayoutParams(layoutParams);
        } else {
            // A second show() while open acts as a toggle and closes the popup, which runs the
            // dismiss listener.
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps the list and hands it to the adapter, which replaces the grid's contents.
     */
    public void setChild(List<NovelClassifyBean> child) {
        this.child = child;
        if (adapter != null)
            adapter.setList(child);
    }

    /**
     * Marks the bean as current without calling notifyDataSetChanged, unlike the item-click
     * handler.
     */
    public void setCurrentNCBean(NovelClassifyBean currentNCBean) {
        this.currentNCBean = currentNCBean;
        adapter.setCurrentBean(currentNCBean);
    }
}
