/*
 * A drop-down menu of up to three text items that opens under an anchor view. The constructor
 * inflates the layout and sends clicks on all three TextViews to this class. add fills the first
 * slot whose tag is still empty, using the item string as both text and tag. show toggles the
 * popup, and a click hands the clicked slot's tag to the listener and then closes the popup.
 */
package com.raldazo.icartoon.view.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;

public class PopMenuView extends PopupWindow implements View.OnClickListener {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(String key);
    }

    private BaseActivity mContext;
    private View mAnchor;
    private OnMenuItemClickListener menuItemClickListener;
    private LinearLayout root;
    private TextView searchSortBuzzTv;//人气排序
    private TextView searchSortScoreTv;//评分排序
    private TextView searchSortUpdateTv;//更新时间排序

    public PopMenuView(BaseActivity context, View anchor) {
        super(context);
        mContext = context;
        mAnchor = anchor;

        View view = mContext.getLayoutInflater().inflate(R.layout.view_pop_menu, null);
        root = (LinearLayout) view.findViewById(R.id.ll_root);
        searchSortBuzzTv = (TextView)view.findViewById(R.id.search_sort_buzz_tv);
        searchSortScoreTv = (TextView)view.findViewById(R.id.search_sort_score_tv);
        searchSortUpdateTv = (TextView)view.findViewById(R.id.search_sort_update_tv);
        searchSortBuzzTv.setOnClickListener(this);
        searchSortScoreTv.setOnClickListener(this);
        searchSortUpdateTv.setOnClickListener(this);
        // Wrap-content size plus an outside-touchable, focusable window make the popup take key
        // focus and close on a touch outside it.
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // An empty drawable still gives the window a non-null background, which the outside-touch
        // dismissal relies on.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setFocusable(true);
    }

    /**
     * Slots fill in fixed order, buzz then score then update, and a slot counts as taken once its
     * tag is set. A fourth call changes nothing, and the same string added twice takes two slots.
     */
    public void add(String item) {
        if (searchSortBuzzTv.getTag() == null) {
            searchSortBuzzTv.setText(item);
            searchSortBuzzTv.setTag(item);
            searchSortBuzzTv.setVisibility(View.VISIBLE);
        } else if (searchSortScoreTv.getTag() == null) {
            searchSortScoreTv.setText(item);
            searchSortScoreTv.setTag(item);
            searchSortScoreTv.setVisibility(View.VISIBLE);
        }else if(searchSortUpdateTv.getTag() == null){
            searchSortUpdateTv.setText(item);
            searchSortUpdateTv.setTag(item);
            searchSortUpdateTv.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        if (!isShowing()) {
            // The x offset is half the anchor's layout width: a width of 200 px shifts the popup
            // 100 px right. A wrap or match width is negative, so it gives an offset of -1 or 0.
            showAsDropDown(mAnchor, mAnchor.getLayoutParams().width / 2, 0);
        } else {
            // Calling show while the popup is open closes it, so one button can toggle it.
            dismiss();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (menuItemClickListener != null) {
            // The key is the string add stored in the tag; a slot that add never filled passes
            // null.
            menuItemClickListener.onMenuItemClick((String) v.getTag());
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
