/*
 * Shows a three-column grid of comics related to an author, taken either from a bean carried in
 * the launching Intent or, when only a user id is passed, from a "getuser" POST whose response is
 * parsed into an OtherHeadInfoBean. The three startActivity overloads each set one of two extras,
 * and initView checks "intent_bean" before "intent_other". The authorDetailBean and
 * otherHeadInfoBean fields are filled in initView or in the network callback. getTrackProperties
 * reports the author id only when an AuthorDetailBean was received.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.AuthorDetailBean;
import com.raldazo.icartoon.model.OtherHeadInfoBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.KMHAuthorRelativeAdapter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorRelativeComicsActivity extends SwipeBackActivity implements ScreenAutoTracker {

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.rv_content)
    RecyclerViewEmpty rvContent;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    /**
     * Set only when the "intent_bean" extra is an AuthorDetailBean; getTrackProperties reads it
     * for analytics.
     */
    private AuthorDetailBean authorDetailBean;
    /**
     * Set either from the "intent_bean" extra or, in the user-id path, from the parsed getuser
     * response.
     */
    private OtherHeadInfoBean otherHeadInfoBean;
    /**
     * Filled only in the "intent_other" branch of initView.
     */
    private String currentUserId;

    /**
     * Both bean overloads use the same "intent_bean" key, so initView tells them apart with
     * instanceof checks.
     */
    public static void startActivity(Context context, AuthorDetailBean authorDetailBean) {
        Intent intent = new Intent(context, AuthorRelativeComicsActivity.class);

        intent.putExtra("intent_bean", authorDetailBean);

        Utils.startActivity(null, context, intent);
    }

    public static void startActivity(Context context, OtherHeadInfoBean otherHeadInfoBean) {
        Intent intent = new Intent(context, AuthorRelativeComicsActivity.class);

        intent.putExtra("intent_bean", otherHeadInfoBean);

        Utils.startActivity(null, context, intent);
    }

    /**
     * Passes only an id, so the grid stays empty until getUserInfo's response arrives.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, AuthorRelativeComicsActivity.class);

        intent.putExtra("intent_other", userId);

        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_author_relative);
        ButterKnife.bind(this);

        toolbar.setTextCenter(R.string.relative_comics);
        Intent intent = getIntent();
        // If both extras are present, "intent_bean" wins and the user id is ignored.
        if (intent.hasExtra("intent_bean")) {
            Serializable object = intent.getSerializableExtra("intent_bean");
            if (object instanceof AuthorDetailBean) {
                authorDetailBean = (AuthorDetailBean) object;
            }
            if (object instanceof OtherHeadInfoBean) {
                otherHeadInfoBean = (OtherHeadInfoBean) object;
            }
            loadingView.setProgress(false, false, "");
            // The loading view is shown only when neither bean has a non-empty related_comic list.
            // For example, an AuthorDetailBean with an empty list and no OtherHeadInfoBean leaves
            // it visible.
            if ((authorDetailBean == null || CommunityUtils.isEmpty(authorDetailBean.related_comic)) && (otherHeadInfoBean == null || CommunityUtils.isEmpty(otherHeadInfoBean.related_comic))) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            // Registered as the empty view, so it stands in for the grid whenever the adapter has
            // no items.
            rvContent.setEmptyView(loadingView);
            // Each non-empty bean gets its own adapter; if both blocks ran, the second setAdapter
            // would replace the first grid.
            if (authorDetailBean != null && !CommunityUtils.isEmpty(authorDetailBean.related_comic)) {
                KMHAuthorRelativeAdapter mAdapter = new KMHAuthorRelativeAdapter(rvContent);
                rvContent.setLayoutManager(new GridLayoutManagerFix(context, 3));
                rvContent.setAdapter(mAdapter);

                mAdapter.setList(authorDetailBean.related_comic);
            }
            if (otherHeadInfoBean != null && !CommunityUtils.isEmpty(otherHeadInfoBean.related_comic)) {
                KMHAuthorRelativeAdapter mAdapter = new KMHAuthorRelativeAdapter(rvContent);
                rvContent.setLayoutManager(new GridLayoutManagerFix(context, 3));
                rvContent.setAdapter(mAdapter);

                mAdapter.setList(otherHeadInfoBean.related_comic);
            }
        } else if (intent.hasExtra("intent_other")) {
            // Here the loading view is forced visible because no data exists yet; getUserInfo
            // fills the grid later.
            currentUserId = intent.getStringExtra("intent_other");
            loadingView.setVisibility(View.VISIBLE);
            rvContent.setEmptyView(loadingView);
            getUserInfo(currentUserId);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    /**
     * 获取他人用户信息
     *
     * @param uid
     */
    private void getUserInfo(final String uid) {
        // Parameters depend on who is viewing. If uid is the signed-in user's own Uid, only that
        // user's credentials are sent and no "userid" is added. If someone else is signed in,
        // their credentials plus "userid" are sent. If nobody is signed in, only "userid" is sent.
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        canOkHttp.url(Utils.getInterfaceApi("getuser"));
        UserBean my = App.getInstance().getUserBean();
        if (my != null && uid.equals(my.Uid)) {
            canOkHttp.add("type", my.type).add("openid", my.openid).add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(my));
        } else {
            if (my == null) {
                canOkHttp.add("userid", uid);
            } else {
                canOkHttp.add("type", my.type).add("openid", my.openid).add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(my));
                canOkHttp.add("userid", uid);
            }
        }
        // Tagged with the activity as context, sent as a POST with cache type 0; the callback runs
        // later, possibly after the activity has closed.
        canOkHttp.setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object object) {
                // Skips all view work once the activity is gone or finishing.
                if (context == null || context.isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(object);
                // Only status 0 changes the screen; any other status leaves the loading view as it
                // was.
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        // Any exception from parsing or from using the parsed bean is caught and
                        // printed, leaving the previous state in place.
                        otherHeadInfoBean = JSON.parseObject(resultBean.data, OtherHeadInfoBean.class);
                        KMHAuthorRelativeAdapter mAdapter = new KMHAuthorRelativeAdapter(rvContent);
                        rvContent.setLayoutManager(new GridLayoutManagerFix(context, 3));
                        rvContent.setAdapter(mAdapter);

                        mAdapter.setList(otherHeadInfoBean.related_comic);
                        // The title becomes the user name, a hyphen, then the relative-comics
                        // string.
                        toolbar.setTextCenter(otherHeadInfoBean.Uname + "-" + getString(R.string.relative_comics));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int errCode, int error_code, String errMsg) {
                // Only delegates to the base callback; the loading view is not switched to an
                // error state here.
                super.onFailure(errCode, error_code, errMsg);
            }


        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Returns an empty object when no AuthorDetailBean was received, which is the case in the
        // user-id and OtherHeadInfoBean launches.
        JSONObject jsonObject = new JSONObject();
        try {
            if (authorDetailBean != null) {
                jsonObject.put("authorid", authorDetailBean.user_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
