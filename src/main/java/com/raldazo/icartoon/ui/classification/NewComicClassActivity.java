/*
 * Shows comic categories in a two-column grid loaded from the "getcomicsort" endpoint. initView
 * builds the toolbar, grid, decorations and loading view, then fetches once; pull-to-refresh and
 * the loading view's retry button fetch again through the same getData. Each response first stops
 * both the loading progress and the refresh spinner, then hands a parsed ComicClassBean list to
 * the adapter only when the result status is 0. The class also supplies page properties to the
 * analytics SDK through getTrackProperties.
 */
package com.raldazo.icartoon.ui.classification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.ComicClassBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.NewComicClassAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/ComicClassActivity")
public class NewComicClassActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * Built around the grid in initView; each successful load replaces its list through setList.
     */
    NewComicClassAdapter adapter;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up required views and
        // would throw if they were not yet present.
        setContentView(R.layout.activity_new_comic_class);
        ButterKnife.bind(this);

        toolBar.setTextCenter(R.string.comic_class);
        toolBar.setImageRight(R.mipmap.icon_main_search);
        // iv_right is the image set by the previous line; tapping it opens BookInputActivity.
        toolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BookInputActivity.class);
                Utils.startActivity(null, context, intent);
            }
        });

        adapter = new NewComicClassAdapter(recyclerViewEmpty);


        // A span count of 2 gives two columns.
        recyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 2));

        int dimen_20 = (int) getResources().getDimension(R.dimen.dimen_20);
        CanItemDecoration headerDecoration = new CanItemDecoration().setIsHeader(true).setHeight((int) getResources().getDimension(R.dimen.dimen_48));
        // Both dividers are transparent and dimen_20 thick, so they add gaps between cells rather
        // than visible lines.
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(dimen_20).build();
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(dimen_20).build();

        recyclerViewEmpty.addItemDecoration(headerDecoration);
        recyclerViewEmpty.addItemDecoration(verticalDividerItemDecoration);
        recyclerViewEmpty.addItemDecoration(horizontalDividerItemDecoration);



        // Only the left edge gets padding; top, right and bottom stay 0.
        recyclerViewEmpty.setPadding(dimen_20, 0, 0, 0);

        refresh.setOnRefreshListener(this);

        recyclerViewEmpty.setAdapter(adapter);

        // The loading view starts visible in progress mode and becomes the list's empty view, so
        // it covers the grid while the adapter has no items. The same setProgress call is later
        // made with (false, false) after a response and (false, true) after a failure.
        loadingView.setMessage("没有更多分类");
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);
        recyclerViewEmpty.setEmptyView(loadingView);

        // The first load runs last, after the adapter and empty view are attached, so the callback
        // has everything it fills.
        getData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry puts the loading view back into progress mode before fetching again.
                loadingView.setProgress(true, false, "");
                getData();
            }
        });
    }



    /**
     * Sends an asynchronous GET tagged with this activity, using cache type 0. Both callbacks
     * return early when the activity is gone or finishing, so a closed screen's views are not
     * touched.
     */
    private void getData() {
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getcomicsort"))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(final Object response) {
                        super.onResponse(response);
                        if (null == context || context.isFinishing()) {
                            return;
                        }
                        try {

                            // Progress and refresh state are cleared before parsing, so the
                            // spinners stop even when parsing throws below.
                            loadingView.setProgress(false, false, "");
                            refresh.refreshComplete();
                            ResultBean resultBean = Utils.getResultBean(response.toString());
                            // A null result or any status other than 0 leaves the current list
                            // unchanged and shows no error.
                            if (resultBean != null && resultBean.status == 0) {

                                // fastjson turns the data string into the list that replaces the
                                // adapter's contents.
                                List<ComicClassBean> list = JSON.parseArray(resultBean.data, ComicClassBean.class);

                                adapter.setList(list);

                            }
                        } catch (Throwable e) {
                            // Any Throwable from parsing or setList is only printed, and the
                            // screen keeps what it showed before.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int request, int errorCode, final String message) {
                        super.onFailure(request, errorCode, message);

                        if (null == context || context.isFinishing()) {
                            return;
                        }
                        // Unlike onResponse, this passes true as the second argument, and the
                        // retry listener from initListener then starts a new request.
                        loadingView.setProgress(false, true, "");
                        refresh.refreshComplete();

                    }
                });
    }


    /**
     * 神策数据需要
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // A new object is built on each call. Exceptions from put are caught and printed, so a
        // partly filled object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("title", "剧情");
            // When the preference is missing, the default false gives "1".
            String currentSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "0" : "1";

            jsonObject.put("userSex", currentSex);//性别:0:女；1:男
            UserBean userBean = App.getInstance().getUserBean();
            // Both a missing user and a user whose type is "device" (any letter case) count as
            // guest.
            if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                jsonObject.put("userType", "guest");//会员类型:guest:游客；login:会员

            } else {
                jsonObject.put("userType", "login");//会员类型:guest:游客；login:会员
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the normal load, and refreshComplete in both callbacks ends the
        // pull gesture.
        getData();
    }


}
