/*
 * Shows one sort group's comics in a two-column grid. newInstance stores the group bean in the
 * fragment arguments, and initView reads it back. initView also sets up the adapter, transparent
 * spacing decorations and a loading view that also serves as the list's empty view. initData fills
 * the adapter from the bean's dataList, or, when there is nothing to show, calls setProgress with
 * false where initView passed true.
 */
package com.raldazo.icartoon.ui.classification;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.ui.adapter.ComicClassAdapter;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class ComicClassFragment extends BaseFragment {

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    private ComicClassAdapter adapter;
    private ComicSortBean comicSortBean;


    public static ComicClassFragment newInstance(ComicSortBean bean) {
        ComicClassFragment fragment = new ComicClassFragment();
        Bundle args = new Bundle();
        // Keeping the bean in arguments lets it come back when the system re-creates the fragment;
        // this requires ComicSortBean to be Serializable.
        args.putSerializable("intent_bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_comic_class);
        Bundle extras = getArguments();
        // Without the key, comicSortBean stays null and initData takes the no-data branch.
        if (extras != null && extras.containsKey("intent_bean")) {
            comicSortBean = (ComicSortBean) extras.getSerializable("intent_bean");
        }


        adapter = new ComicClassAdapter(recyclerViewEmpty);
        recyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 2));
        // One spacing value from dimen_20 serves as the column gap, the row gap and the left
        // padding.
        int div = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20);
        CanItemDecoration dividerHead = new CanItemDecoration().setIsHeader(true).setHeight((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_48));
        VerticalDividerItemDecoration dividerV = new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(div).build();
        HorizontalDividerItemDecoration dividerH = new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(div).build();
        recyclerViewEmpty.addItemDecoration(dividerHead);
        recyclerViewEmpty.addItemDecoration(dividerV);
        recyclerViewEmpty.addItemDecoration(dividerH);
        // Only the left padding is set, equal to the divider size; the right, top and bottom
        // padding are set to zero.
        recyclerViewEmpty.setPadding(div, 0, 0, 0);
        recyclerViewEmpty.setAdapter(adapter);
        loadingView.setMessage("没有更多分类");
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);

        // Registered as the list's empty view, with the "没有更多分类" message set above.
        recyclerViewEmpty.setEmptyView(loadingView);


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null bean, a null dataList and an empty dataList all take the else branch.
        if (comicSortBean != null && comicSortBean.dataList != null && comicSortBean.dataList.size() != 0) {
            adapter.setList(comicSortBean.dataList);
        } else {
            loadingView.setProgress(false, false, "");
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

}
