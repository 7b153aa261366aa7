/*
 * Builds the sign-in page from three parts. The header is the calendar grid from a MyNewSignBean,
 * the children are Integer rows with missed-sign tips, and the footer lists treat_list rewards.
 * Binding the header parses today's day and month into mToday and mMonth, and child rows holding
 * -1 read mToday. The two nested RecyclerViews are set up once per view, marked with a non-null
 * tag, and their adapters are kept in fields for later binds.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MyNewSignBean;
import com.raldazo.icartoon.ui.mine.MySignActivity;

import skin.support.utils.SkinPreference;

public class MySignAdapter extends CanRVHeaderFooterAdapter<Integer, MyNewSignBean, MyNewSignBean> {

    private MySignListAdapter mSignListAdapter;
    private MySignFooterAdapter mFooterAdapter;
    /**
     * Both stay 1 until a header bind parses a date.
     */
    private int mToday = 1;
    private int mMonth = 1;
    private MySignActivity.OnResignListener mOnResignListener;
    private Activity mActivity;

    public MySignAdapter(Activity activity, RecyclerView recyclerView, MySignActivity.OnResignListener onResignListener) {
        super(recyclerView, R.layout.item_sign_new, R.layout.view_sign_header, R.layout.view_sign_footer);
        mOnResignListener = onResignListener;
        mActivity = activity;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, Integer data) {
        // -1 means the days before today, e.g. mToday 15 shows 14; any other value is shown as
        // given.
        if (data == -1) {
            helper.setText(R.id.tv_sign_tips_miss, mContext.getString(R.string.sign_tips_unsign, mToday - 1));
        } else {
            helper.setText(R.id.tv_sign_tips_miss, mContext.getString(R.string.sign_tips_unsign, data));
        }
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, MyNewSignBean item) {
        LinearLayout layout = (LinearLayout) helper.getView(R.id.ll_root);

        if (SkinPreference.getInstance().isNight()) {
            layout.setBackgroundResource(R.mipmap.pic_sign_buqian);
        } else {
            layout.setBackgroundResource(R.mipmap.pic_sign_buqian);

        }

        // Characters 5–6 are read as the month and 8–9 as the day, as in a yyyy-MM-dd string. A
        // string shorter than 10 characters returns before the date text and the grid are set.
        String current_date = item.current_date;

        if (current_date.length() < 10) {
            return;
        }
        try {
            mToday = Integer.parseInt(current_date.substring(8, 10));
            mMonth = Integer.parseInt(current_date.substring(5, 7));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        helper.setText(R.id.tv_date_today, mContext.getString(R.string.sign_date_today, mMonth, mToday));
        if (item.sign_list != null && !item.sign_list.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
            recyclerView.setFocusable(false);
            // A null tag means this RecyclerView is not set up yet: it gets a seven-column grid,
            // and the adapter and resign listener are created once. The tag is then set so later
            // binds skip this step.
            if (recyclerView.getTag() == null) {
                GridLayoutManagerFix gridLayoutManagerFix = new GridLayoutManagerFix(mContext, 7);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(gridLayoutManagerFix);
                mSignListAdapter = new MySignListAdapter(recyclerView);
                recyclerView.setAdapter(mSignListAdapter);
                if (mOnResignListener != null) {
                    mSignListAdapter.setOnResignListener(mOnResignListener);
                }
                recyclerView.setTag("");
            }
            // Every bind with a non-empty sign_list hands both the whole bean and its sign list to
            // the grid adapter.
            mSignListAdapter.setNewSignBean(item);
            mSignListAdapter.setList(item.sign_list);
        }

    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, MyNewSignBean item) {

        // A null or empty treat_list shows the no-data text and hides the list.
        if (item.treat_list == null || item.treat_list.isEmpty()) {
            helper.setVisibility(R.id.tv_no_data, View.VISIBLE);
            helper.setVisibility(R.id.recycler_view, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_no_data, View.GONE);
            helper.setVisibility(R.id.recycler_view, View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
            recyclerView.setFocusable(false);
            // Same one-time setup as the header grid, here with a vertical linear layout; later
            // binds only refresh mFooterAdapter's list.
            if (recyclerView.getTag() == null) {
                LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(mContext);
                recyclerView.setLayoutManager(linearLayoutManagerFix);
                mFooterAdapter = new MySignFooterAdapter(recyclerView);
                recyclerView.setAdapter(mFooterAdapter);
                recyclerView.setTag("");
            }
            mFooterAdapter.setList(item.treat_list);
        }
    }
}
