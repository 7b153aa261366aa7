/*
 * Shows a popup menu of up to three sort options below an anchor view. The constructor inflates
 * the menu and registers the popup as click listener for its three rows. Callers fill the rows in
 * order with add, may set an OnMenuItemClickListener, and toggle the popup with show. A click
 * gives the chosen row its top, middle or bottom highlight background, clears the other two,
 * passes the row's tag to the listener and closes the popup.
 */
package com.raldazo.icartoon.view.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;

public class SearchComicPopMenuView extends PopupWindow implements View.OnClickListener {
    private BaseActivity mContext;
    private View mAnchor;
    private TextView searchSortBuzzTv;
    private TextView searchSortScoreTv;
    private TextView searchSortUpdateTv;

    /**
     * Receives the clicked row's tag, which add sets to the same string as the row's text.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(String tag);
    }

    private OnMenuItemClickListener menuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Exactly one row keeps a highlight: each branch sets the clicked row's background and
        // makes the other two transparent.
        if (view.getId() == R.id.search_sort_buzz_tv) {
            searchSortBuzzTv.setBackgroundResource(R.drawable.search_sort_top_selected_bg);
            searchSortScoreTv.setBackgroundResource(R.color.colorTransparent);
            searchSortUpdateTv.setBackgroundResource(R.color.colorTransparent);
        } else if (view.getId() == R.id.search_sort_score_tv) {
            searchSortBuzzTv.setBackgroundResource(R.color.colorTransparent);
            searchSortScoreTv.setBackgroundResource(R.drawable.search_sort_mid_selected_bg);
            searchSortUpdateTv.setBackgroundResource(R.color.colorTransparent);
        } else if (view.getId() == R.id.search_sort_update_tv) {
            searchSortBuzzTv.setBackgroundResource(R.color.colorTransparent);
            searchSortScoreTv.setBackgroundResource(R.color.colorTransparent);
            searchSortUpdateTv.setBackgroundResource(R.drawable.search_sort_bottom_selected_bg);
        }

        // The listener is optional; without one, a click still updates the highlight and closes
        // the popup.
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick((String) view.getTag());
        }
        if (isShowing()) {
            dismiss();
        }
    }


    public SearchComicPopMenuView(BaseActivity context, View anchor) {
        super(context);
        mContext = context;
        mAnchor = anchor;

        View view = mContext.getLayoutInflater().inflate(R.layout.view_pop_menu_search_comic, null);
        searchSortBuzzTv = (TextView) view.findViewById(R.id.search_sort_buzz_tv);
        searchSortScoreTv = (TextView) view.findViewById(R.id.search_sort_score_tv);
        searchSortUpdateTv = (TextView) view.findViewById(R.id.search_sort_update_tv);
        searchSortBuzzTv.setOnClickListener(this);
        searchSortScoreTv.setOnClickListener(this);
        searchSortUpdateTv.setOnClickListener(this);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable and focusable, so touches
        // outside the menu dismiss the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setFocusable(true);
    }

    /**
     * Fills the first row whose tag is still null. For example, add("A") and add("B") fill the
     * first two rows, a third call fills the last row, and any further call changes nothing.
     * Titles are not checked for duplicates.
     */
    public void add(String title) {
        if (searchSortBuzzTv.getTag() == null) {
            searchSortBuzzTv.setText(title);
            searchSortBuzzTv.setTag(title);
            searchSortBuzzTv.setVisibility(View.VISIBLE);
        } else if (searchSortScoreTv.getTag() == null) {
            searchSortScoreTv.setText(title);
            searchSortScoreTv.setTag(title);
            searchSortScoreTv.setVisibility(View.VISIBLE);
        } else if (searchSortUpdateTv.getTag() == null) {
            searchSortUpdateTv.setText(title);
            searchSortUpdateTv.setTag(title);
            searchSortUpdateTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts as a toggle: while shown it dismisses instead. The y offset of minus 9dp lifts the
     * popup so it overlaps the anchor's bottom edge.
     */
    public void show() {
        if (!isShowing()) {
            showAsDropDown(mAnchor, 0, -PhoneHelper.getInstance().dp2Px(9.0F));
        } else {
            dismiss();
        }
    }
}
