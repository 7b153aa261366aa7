/*
 * Shows a user's activity timeline in a recycler, with a loading and error panel and a load-more
 * footer. Pages of twenty are fetched over HTTP using the user's openid, type and community auth
 * token. Paging keeps a three-part cursor taken from the last item of the previous page: its
 * create time, action and target id. initData clears that cursor, so the next response replaces
 * the list, while load-more pages are appended. Each page is filtered down to actions 15, 35 and
 * 70 before it reaches the adapter, and failures or a non-zero status show the network error.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserHomeDynamicUpBean;
import com.raldazo.icartoon.ui.adapter.UserHomeDynamicUpOAdapter;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserHomeDynamicFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    @BindView(R.id.footer)
    LoadMoreView mFooter;

    CommunityLogicCenter mkStarsLogicCenter;
    UserHomeDynamicUpOAdapter adapter;
    boolean mIsSelf;
    UserBean mUserBean;
    String currentUserId;
    /**
     * These three cursor fields are set together from one item and cleared together; a request
     * sends them only when all three are non-empty.
     */
    String lastDynamicCreateTime;
    String lastDynamicType;
    String lastDynamicId;
    private CircleMenuView menu;

    public static UserHomeDynamicFragment newInstance(CommunityLogicCenter mkStarsLogicCenter, boolean isSelf, UserBean userBean, String currentUserId) {
        UserHomeDynamicFragment fragment = new UserHomeDynamicFragment();
        // Only the three plain values also go into the arguments; the logic center is kept in the
        // field alone.
        fragment.inItParameter(mkStarsLogicCenter,isSelf, userBean, currentUserId);
        // Kept in the arguments too, so a fragment that the system recreates still has them.
        Bundle args = new Bundle();
        args.putBoolean("is_self", isSelf);
        args.putSerializable("user_bean", userBean);
        args.putString("current_user_id", currentUserId);
        fragment.setArguments(args);
        return fragment;
    }

    private void inItParameter(CommunityLogicCenter mkStarsLogicCenter, boolean isSelf, UserBean userBean, String currentUserId) {
        this.mkStarsLogicCenter = mkStarsLogicCenter;
        mIsSelf = isSelf;
        mUserBean = userBean;
        this.currentUserId = currentUserId;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_user_homedynamic);
        // Reads the values back from the arguments when mUserBean was never set directly, as with
        // a fragment rebuilt through its empty constructor.
        if (mUserBean == null && getArguments() != null) {
            mIsSelf = getArguments().getBoolean("is_self");
            mUserBean = (UserBean) getArguments().getSerializable("user_bean");
            currentUserId = getArguments().getString("current_user_id");
        }
        // In this platform branch the empty-state picture is replaced, and its image view is
        // resized to 140 by 120 dp, converted to device pixels.
        if (PlatformBean.isKmh()){
            ViewGroup.LayoutParams params= loadingView.getIvProgress().getLayoutParams();
            params.width = PhoneHelper.getInstance().dp2Px(140);
            params.height = PhoneHelper.getInstance().dp2Px(120);
            loadingView.getIvProgress().requestLayout();
            loadingView.setEmptyPic(com.raldazo.icartoon.R.mipmap.ico_kmh_hot_review2);
            loadingView.setCustomEmptyPic(true);
        }
        recyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        mFooter.attachTo(recyclerViewEmpty, false);
        recyclerViewEmpty.setEmptyView(loadingView);
        // Different empty messages are shown for the user's own timeline and for someone else's.
        loadingView.setMessage(getString(mIsSelf ? com.raldazo.icartoon.R.string.user_home_dynamic_my_empty_msg : com.raldazo.icartoon.R.string.user_home_dynamic_his_empty_msg));
        loadingView.setVisibility(View.VISIBLE);
        // The adapter is given the profile user as well as the list.
        adapter = new UserHomeDynamicUpOAdapter(recyclerViewEmpty,mUserBean);
        recyclerViewEmpty.setAdapter(adapter);
        recyclerViewEmpty.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (menu == null) {
                    return;
                }
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    menu.setAlpha(1.0f);
                }else{
                    menu.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    public void initListener(final Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through initData, so it shows progress and clears the cursor before
                // fetching again.
                initData(null);
            }
        });
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // Any exception while starting the first load is printed rather than thrown.
        try {
            loadingView.setProgress(true, false, "");
            //首次加载，清空分页参数
            lastDynamicCreateTime = "";
            lastDynamicType = "";
            lastDynamicId = "";
            getUserHomeDynamicUpData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        getUserHomeDynamicUpData();
    }

    public void onRefresh() {
        initData(null);
    }

    private void getUserHomeDynamicUpData() {
        // With no user or no community data, no request is sent; progress is hidden and the list
        // stays as it is.
        if (mUserBean==null||mUserBean.community_data==null) {loadingView.setProgress(false, false, ""); return;}
        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getuserdynamicline")).add("user_id", currentUserId).add("openid", mUserBean.openid).add("type", mUserBean.type).add("page_size", "20").addHeader("auth_token", mUserBean.community_data.authcode);

        // All three cursor parts must be present; otherwise the request carries no cursor and asks
        // for a first page.
        if (!TextUtils.isEmpty(lastDynamicCreateTime) && !TextUtils.isEmpty(lastDynamicType) && !TextUtils.isEmpty(lastDynamicId)) {
            canOkHttp.add("create_time", lastDynamicCreateTime).add("action", lastDynamicType).add("auto_id", lastDynamicId);
        }
        canOkHttp.setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int errorCode, int netCode, String msg) {
                // Callbacks that arrive after the activity has finished are dropped.
                if (context == null || context.isFinishing()) return;
                mFooter.loadMoreComplete();
                mFooter.setNoMore(true);
                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
            }

            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                mFooter.loadMoreComplete();
                ResultBean resultBean = Utils.getResultBean(response);
                // Only status 0 counts as success; a null result or any other status shows the
                // network error.
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        loadingView.setProgress(false, false, "");
                        List<UserHomeDynamicUpBean> userHomeDynamicUpBeanList = JSON.parseArray(resultBean.data, UserHomeDynamicUpBean.class);
                        // An empty page ends paging without touching the adapter, so a refresh
                        // that returns nothing keeps the old items on screen.
                        if (userHomeDynamicUpBeanList == null || userHomeDynamicUpBeanList.size() == 0) {
                            mFooter.setNoMore(true);
                            return;
                        }
                        // Replace or append is decided from the cursor before it is overwritten
                        // below; an empty id means this response is a first page.
                        boolean isRefresh = TextUtils.isEmpty(lastDynamicId);
                        int size = userHomeDynamicUpBeanList.size();
                        UserHomeDynamicUpBean lastDynamicUpBean = userHomeDynamicUpBeanList.get(size - 1);
                        // Uses the page as returned, before filtering: nineteen items end paging
                        // and twenty do not, even if filtering later removes most of them.
                        mFooter.setNoMore(size < 20);
                        lastDynamicCreateTime = String.valueOf(lastDynamicUpBean.create_time);
                        lastDynamicType = String.valueOf(lastDynamicUpBean.action);
                        lastDynamicId = String.valueOf(lastDynamicUpBean.target_id);
                        // The cursor was already taken from the unfiltered last item, so the next
                        // request continues after it even if that item is removed here.
                        filterData(userHomeDynamicUpBeanList);
                        if (isRefresh) {
                            adapter.setList(userHomeDynamicUpBeanList);
                        } else {
                            adapter.addMoreList(userHomeDynamicUpBeanList);
                        }
                    } catch (Throwable throwable) {
                        // A failure while parsing the data or updating the adapter falls back to
                        // the network error panel.
                        loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                    }
                } else {
                    loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * Removes, in place, every item in dataList whose action is not 15, 35 or 70, logging each
     * removed target id. It walks over a copy, so removals do not shift the indexes being
     * iterated. For example, with actions [15, 20, 70] the item with action 20 is removed and two
     * items remain.
     */
    private void filterData(List<UserHomeDynamicUpBean> dataList) {
        List<UserHomeDynamicUpBean> beanList = new ArrayList<>();
        beanList.addAll(dataList);
        List<Integer> centerList = Arrays.asList(15 ,35 ,70);
        for (int i = 0; i < beanList.size(); i++) {
            UserHomeDynamicUpBean userHomeDynamicUpBean = beanList.get(i);
            if(!centerList.contains(userHomeDynamicUpBean.action)){
                dataList.remove(userHomeDynamicUpBean);
                AppLogger.debug("aaa","remove:"+userHomeDynamicUpBean.target_id);
            }
        }
    }

    /**
     * May stay null; the scroll listener then leaves the menu alone.
     */
    public void setMenu(CircleMenuView menu) {
        this.menu = menu;
    }
}
