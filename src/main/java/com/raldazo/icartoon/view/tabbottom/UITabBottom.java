/*
 * Builds its row of tabs in code from the beans. setList recreates every child and keeps the icon
 * and title views in lists indexed like the beans. selectItem recolours from those lists. The
 * selected index starts at -1 and setColors reapplies it. The badge exists only on the last tab,
 * and both hint setters share it through updateBadge, so hints set before setList still show once
 * the badge is built.
 */
package com.raldazo.icartoon.view.tabbottom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldazo.icartoon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation bar: one child per UITableBean (icon R.id.mTabIcon over the title). A click
 * selects the tab and reports it; selectItem only shows a tab as selected. The last tab carries a
 * red badge for unread messages or new tasks.
 */
public class UITabBottom extends LinearLayout {
    public interface OnTabSelected {
        void onTabSelected(int index);
    }

    /**
     * After setList, list, icons and titles have the same size and order, so selectItem can use
     * one index for all three.
     */
    private final List<UITableBean> list = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    /**
     * Null until setList has built a last tab.
     */
    private TextView badge;
    /**
     * selected is -1 while no tab is shown as selected.
     */
    private int colorNormal, colorSelected, selected = -1;
    private boolean msgHint, taskHint;
    private String msgText = "", taskText = "";
    private OnTabSelected onTabSelected;

    public UITabBottom(Context context) {
        this(context, null);
    }

    public UITabBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        colorNormal = getResources().getColor(R.color.colorBlack9);
        colorSelected = getResources().getColor(R.color.colorPrimary);
    }

    public void setOnTabSelected(OnTabSelected onTabSelected) {
        this.onTabSelected = onTabSelected;
    }

    /** Title colors (color resource ids) of the tabs not selected and of the selected one. */
    public void setColors(int normalColorRes, int selectedColorRes) {
        colorNormal = getResources().getColor(normalColorRes);
        colorSelected = getResources().getColor(selectedColorRes);
        // selectItem ignores -1, so colours are reapplied only when a tab is selected.
        if (selected >= 0) selectItem(selected);
    }

    public void setList(List<UITableBean> beans) {
        removeAllViews();
        list.clear();
        icons.clear();
        titles.clear();
        list.addAll(beans);
        // The sizes below are dp turned into pixels. For example, 24dp at density 2.0 gives 48px.
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < list.size(); i++) {
            // Each click listener captures its own final copy of the index, so a tab selects and
            // reports only itself.
            final int index = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            FrameLayout iconFrame = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            icon.setId(R.id.mTabIcon);
            icon.setImageResource(list.get(i).iconNormal);
            iconFrame.addView(icon, new FrameLayout.LayoutParams((int) (24 * dp), (int) (24 * dp), Gravity.CENTER));
            // Only the last tab gets the badge, anchored at the top end of its icon frame.
            if (i == list.size() - 1) {
                badge = new TextView(getContext());
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                badge.setTextColor(0xFFFFFFFF);
                badge.setGravity(Gravity.CENTER);
                badge.setMinWidth((int) (8 * dp));
                badge.setMinHeight((int) (8 * dp));
                GradientDrawable dot = new GradientDrawable();
                dot.setColor(0xFFFF3B30);
                dot.setCornerRadius(8 * dp);
                badge.setBackgroundDrawable(dot);
                badge.setVisibility(GONE);
                iconFrame.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            item.addView(iconFrame, new LayoutParams((int) (36 * dp), (int) (28 * dp)));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            title.setText(list.get(i).text);
            title.setTextColor(colorNormal);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(index);
                    if (onTabSelected != null) onTabSelected.onTabSelected(index);
                }
            });
            icons.add(icon);
            titles.add(title);
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The rebuilt tabs all show iconNormal and colorNormal, so the old selection is dropped
        // until selectItem is called again.
        selected = -1;
        // Applies the stored message and task hints to the new badge.
        updateBadge();
    }

    /** Shows the tab at index as selected, without reporting it. */
    public void selectItem(int index) {
        // Indices out of range leave the view unchanged. This covers -1 and every index when the
        // list is empty.
        if (index < 0 || index >= list.size()) return;
        selected = index;
        for (int i = 0; i < list.size(); i++) {
            icons.get(i).setImageResource(i == index ? list.get(i).iconSelected : list.get(i).iconNormal);
            titles.get(i).setTextColor(i == index ? colorSelected : colorNormal);
        }
    }

    /** Unread messages: badge on the last tab, with the text when there is one. */
    public void updateFindMsgTab(boolean show, String text) {
        msgHint = show;
        // Null text is stored as empty, which leaves the badge as a plain dot.
        msgText = text == null ? "" : text;
        updateBadge();
    }

    /** Tasks with a reward to take: badge on the last tab, with the text when there is one. */
    public void updateFindTaskTab(boolean show, String text) {
        taskHint = show;
        taskText = text == null ? "" : text;
        updateBadge();
    }

    private void updateBadge() {
        // Before setList has run, the hints are only stored.
        if (badge == null) return;
        badge.setVisibility(msgHint || taskHint ? VISIBLE : GONE);
        // Message text wins when the message hint is on and the text is non-empty. Otherwise the
        // task text is used if that hint is on, and otherwise nothing. For example, msgHint on
        // with "" and taskHint on with "3" shows "3".
        badge.setText(msgHint && !TextUtils.isEmpty(msgText) ? msgText : taskHint ? taskText : "");
    }
}
