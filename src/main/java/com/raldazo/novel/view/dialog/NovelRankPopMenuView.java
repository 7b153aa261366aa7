/*
 * Shows a drop-down list of up to three rank periods over an anchor view. setWeek, setMonth and
 * setAll each store a bean in a fixed slot and rebuild the adapter's list from the slots that are
 * set, in week, month, all order. show toggles the popup, brightens the title and reveals the dim
 * layer. The dismiss listener undoes all three changes however the popup closes: by a pick, an
 * outside touch or a second show call. Tapping a row marks it selected, hands its bean to the
 * listener and closes the menu.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The rank's period menu (week, month, all time) dropping over the sort bar from the toolbar's
 * right title, in the look of NovelOrderByPopMenuView: while open the title is bright with the
 * yellow arrow and the page is dimmed.
 */
public class NovelRankPopMenuView extends PopupWindow {

    private final View anchor, viewPopBg;
    private final TextView tvTitle;
    private final ImageView ivTitleTag;
    private final NovelSearchResultTypeAdapter adapter;
    /**
     * Slots 0, 1 and 2 hold week, month and all. A slot never set stays null and is left out of
     * the list.
     */
    private final NovelConfigBean.FilterConditionTypeBean[] periods = new NovelConfigBean.FilterConditionTypeBean[3];
    private OnMenuItemClickListener onMenuItemClickListener;

    public NovelRankPopMenuView(BaseActivity context, TextView tvTitle, ImageView ivTitleTag, View viewPopBg, View anchor) {
        super(context);
        this.tvTitle = tvTitle;
        this.ivTitleTag = ivTitleTag;
        this.viewPopBg = viewPopBg;
        this.anchor = anchor;
        View rootView = context.getLayoutInflater().inflate(R.layout.novel_view_orderby_popmenu, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_orderby);
        adapter = new NovelSearchResultTypeAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A non-null background is what lets the popup respond to outside touches, so the
        // outside-touchable setting above can take effect.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setFocusable(true);
        // Restores the closed look: the dim layer is hidden, the grey arrow comes back and the
        // title turns grey.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                NovelRankPopMenuView.this.viewPopBg.setVisibility(View.GONE);
                NovelRankPopMenuView.this.ivTitleTag.setImageResource(R.mipmap.ico_jiantou_down);
                NovelRankPopMenuView.this.tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
            }
        });
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                // The selection is stored before the callback runs, so the tick shows on the
                // picked row the next time the menu opens.
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
                if (onMenuItemClickListener != null) {
                    // position indexes the compacted adapter list, not the slots. With only month
                    // and all set, position 0 is the month bean.
                    onMenuItemClickListener.onMenuItemClick(adapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    public void setWeek(NovelConfigBean.FilterConditionTypeBean bean) {
        setPeriod(0, bean);
    }

    public void setMonth(NovelConfigBean.FilterConditionTypeBean bean) {
        setPeriod(1, bean);
    }

    public void setAll(NovelConfigBean.FilterConditionTypeBean bean) {
        setPeriod(2, bean);
    }

    private void setPeriod(int index, NovelConfigBean.FilterConditionTypeBean bean) {
        // The list is rebuilt from scratch on every set call. For example, after setAll and then
        // setWeek, the list is [week, all].
        periods[index] = bean;
        List<NovelConfigBean.FilterConditionTypeBean> list = new ArrayList<>();
        for (NovelConfigBean.FilterConditionTypeBean period : periods) {
            if (period != null) {
                list.add(period);
            }
        }
        adapter.setList(list);
    }

    /** Opens the menu, or closes it when open. */
    public void show() {
        // A second call while the popup is open closes it, so one button can both open and close
        // the menu.
        if (isShowing()) {
            dismiss();
            return;
        }
        tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
        ivTitleTag.setImageResource(R.mipmap.ico_jiantou_down_yellow);
        // A y offset of minus the anchor's height moves the popup up to the anchor's top edge, so
        // it covers the bar instead of opening below it.
        showAsDropDown(anchor, 0, -anchor.getHeight());
        viewPopBg.setVisibility(View.VISIBLE);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Receives the bean of the tapped row. The menu closes right after this callback returns.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(NovelConfigBean.FilterConditionTypeBean bean);
    }
}
