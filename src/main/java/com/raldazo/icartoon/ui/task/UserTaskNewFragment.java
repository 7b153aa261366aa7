/*
 * Shows one list of tasks under a title in a RecyclerView. newInstance packs the list, title and
 * page position into the fragment's arguments. initView reads them back, builds the adapter and
 * hands it the data, and refreshData later swaps in a new list. The position only feeds the name
 * that getClassName reports.
 */
package com.raldazo.icartoon.ui.task;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.ui.adapter.UserTaskNewAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 任务列表
 */
public class UserTaskNewFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    private List<TaskDataBean.TaskBean> list;
    private String title;
    private int position;
    private UserTaskNewAdapter adapter;

    /**
     * The list must be Serializable (an ArrayList is), or the cast throws before the fragment is
     * built.
     */
    public static UserTaskNewFragment newInstance(List<TaskDataBean.TaskBean> list, String title, int position) {
        UserTaskNewFragment fragment = new UserTaskNewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", (Serializable) list);
        bundle.putString("intent_title", title);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_task_new);
        ButterKnife.bind(context);
        if (getArguments() != null) {
            // Any failure while reading is printed and swallowed. Fields not yet read keep their
            // defaults, such as position 0.
            try {
                title = getArguments().getString("intent_title");
                list = (List<TaskDataBean.TaskBean>) getArguments().getSerializable("intent_bean");
                position = getArguments().getInt("position", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        adapter = new UserTaskNewAdapter(recyclerView, (BaseActivity) getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManagerFix(context));


        adapter.setTitle(title);
        // Without a list the adapter gets only the title, and no footer is set.
        if (list != null) {
            adapter.setList(list);
            adapter.setFooter("");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    /**
     * Needs initView to have run first, since the adapter is created there.
     */
    public void refreshData(List<TaskDataBean.TaskBean> list) {
        this.list = list;
        adapter.setList(list);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getClassName() {
        // Pages count from one in the name: position 0 yields the base name followed by "1".
        return super.getClassName() + (position + 1);
    }
}
