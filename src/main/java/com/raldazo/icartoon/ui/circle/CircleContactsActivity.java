/*
 * Lets the user pick a contact to mention: up to five recently picked contacts appear as a header
 * above a paged list of followed users, and a search box opens a second paged list of matching
 * users. Every list fetch passes through getUserRoleInfo, which adds role info to each item with a
 * second request and then calls setData with a listType: 1 for the recent header, 2 for a
 * followed-users page, 3 for a search page. currentPage and currentPageSearch hold the next page
 * to request; setData advances them after each applied page, and a refresh or a new keyword resets
 * them to 1. Tapping a contact first checks its block state and then the mention rate limit,
 * records it locally, and finishes with RESULT_OK and the contact in the extras.
 */
package com.raldazo.icartoon.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.CircleUserRoleInfoBean;
import com.raldazo.icartoon.model.MyContactsBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SearchUserBean2;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CircleContactsAdapter;
import com.raldazo.icartoon.ui.adapter.CircleContactsHeaderAdapter;
import com.raldazo.icartoon.ui.community.CommunityShareImageHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  联系人
 */
public class CircleContactsActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, CircleContactsAdapter.OnClickBeanListener {

    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_search)
    RecyclerViewEmpty recyclerSearch;
    @BindView(R.id.footer_search)
    LoadMoreView footerSearch;
    @BindView(R.id.loading_search)
    ProgressLoadingView loadingSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_clean)
    ImageView ivClean;

    /**
     * adapter shows the followed users with the recent contacts as its header; searchAdapter shows
     * search results in the overlay list.
     */
    private CircleContactsAdapter adapter;
    private CircleContactsHeaderAdapter searchAdapter;
    /**
     * Recent contacts from local storage, cut to five in requestData and set again as the header
     * whenever page 1 of the followed list is applied.
     */
    private List<MyContactsBean> headList = new ArrayList<>();

    /**
     * Page number sent by the next getuserguanzhu request; starts at 1, is advanced by setData
     * type 2 and reset by onRefresh.
     */
    private int currentPage = 1;
    private int currentPageSearch = 1;
    /**
     * Latest search text; requestSearchData snapshots it so that responses for older text are
     * dropped.
     */
    private String keyWord;
    /**
     * Set from the userblack_state response. It is reset to false before each check, so a failed
     * or unparseable check lets the selection through.
     */
    private boolean isDeFriend = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_circle_contacts);
        ButterKnife.bind(this);

        mToolBar.setTextCenter(R.string.contact_person);

        // In the white app variant the close icon is used as is; otherwise it is tinted white.
        Drawable drawable = PlatformBean.isWhiteApp() ? getResources().getDrawable(R.mipmap.icon_base_close) : Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_base_close),getResources().getColor(R.color.colorWhite));
        mToolBar.setNavigationIcon(drawable);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_switch_push_down_in, R.anim.activity_switch_push_down_out);
            }
        });

        // The spinner stays until the first data arrives; the loading view is also the recycler's
        // empty view (set below).
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");

        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);

        adapter = new CircleContactsAdapter(recycler);
        adapter.setOnClickBeanListener(this);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        recycler.setEmptyView(loadingView);
        recycler.setAdapter(adapter);
        // Load-more stays off until setData sees a full page of 10 items.
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        footer.setLoadEnable(false);

        searchAdapter = new CircleContactsHeaderAdapter(recyclerSearch);
        searchAdapter.setOnClickBeanListener(this);
        recyclerSearch .setLayoutManager(new LinearLayoutManagerFix(context));
        recyclerSearch .setAdapter(searchAdapter);
        footerSearch.attachTo(recyclerSearch, false);
        // The same rule applies to search: paging is enabled only after a full page of 10 results.
        footerSearch.setLoadEnable(false);
        footerSearch.setLoadMoreListener(new CanRecyclerViewHeaderFooter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestSearchData();
            }
        });
        etSearch.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Clearing the text hides only the search overlay, its empty view and the clear
                // button; the main list is untouched.
                if(TextUtils.isEmpty(s)){
                    recyclerSearch.setVisibility(View.GONE);
                    loadingSearch.setVisibility(View.GONE);
                    ivClean.setVisibility(View.GONE);
                    return;
                }
                ivClean.setVisibility(View.VISIBLE);
                recyclerSearch.setVisibility(View.VISIBLE);
                // Every non-empty change restarts the search at page 1 with the new text. Each
                // keystroke sends a request, and responses for outdated text are filtered in
                // requestSearchData.
                showProgressDialog("");
                currentPageSearch = 1;
                keyWord = s.toString();
                requestSearchData();
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                // The retry waits 500 ms after showing the spinner, and does nothing if the
                // activity is finishing by then.
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        requestData();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
    }

    @Override
    public void onRefresh() {
        // Only the page counter is reset; page 1 replaces the list in setData.
        currentPage = 1;
        loadingView.setProgress(true, false, "");
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses currentPage, which the last applied page has already advanced.
        requestData();
    }

    /**
     * Returns silently when no user is logged in. Each call reloads the recent header (type 1) and
     * requests one followed-users page (type 2), so the header is refreshed on load-more too.
     */
    private void requestData() {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null)
            return;
        headList = CommunityShareImageHelper.getContactsRecord();
        if(headList != null && !headList.isEmpty()){
            // subList keeps the first five records; for example, 8 stored records become a 5-item
            // header.
            if(headList.size() > 5){
                headList = headList.subList(0,5);
            }
            getUserRoleInfo(headList,userBean.community_data.authcode,userBean.openid,userBean.type,1);
        }
        // The page size of 10 matches the "fewer than 10 means last page" check in setData.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getuserguanzhu"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("size", "10")
                .add("page", "" + currentPage)
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        response(response,userBean);
                    }

                    @Override
                    public void onFailure(int status, int code, String msg) {
                        super.onFailure(status, code, msg);
                        failure(status);
                    }
                });
    }

    /**
     * A null result or a non-zero status goes to failure, with -1 standing for a null result. A
     * null parsed list sets no-more and returns without calling setData; anything else is enriched
     * and then applied as type 2.
     */
    private void response(Object response,UserBean userBean) {
        ResultBean resultBean = Utils.getResultBean(response);
        if(resultBean == null || resultBean.status != 0){
            failure(resultBean == null ? -1 : resultBean.status);
            return;
        }
        try {
            List<MyContactsBean> list = JSON.parseArray(resultBean.data ,MyContactsBean.class);
            if(list == null){
                footer.setNoMore(true);
                return;
            }
            getUserRoleInfo(list,userBean.community_data.authcode, userBean.openid, userBean.type ,2);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the network-error state with its retry button and stops the refresh and load-more
     * spinners. The guard skips this once the activity is finishing.
     */
    private void failure(int status) {
        if (context == null || context.isFinishing() ||
                loadingView == null)
            return;
        loadingView.setProgress(false, true, R.string.msg_network_error);
        refresh.refreshComplete();
        footer.loadMoreComplete();
    }

    private void setData(List<MyContactsBean> list,int type){
        // Type 1 acts only on a non-empty list. It hides the loading view because the header alone
        // counts as content.
        if(type == 1){
            if(list != null && !list.isEmpty()){
                loadingView.setVisibility(View.GONE);
                refresh.refreshComplete();
                adapter.setHeader(list);
                adapter.notifyDataSetChanged();
            }
        }else if(type == 2){
            // For type 2, the footer state is chosen by page size: 10 items turn load-more on, 7
            // set no-more, and 0 set no-more and also hide the footer text.
            loadingView.setProgress(false,false,"");
            loadingView.setContactsEmptyPic();
            refresh.refreshComplete();
            footer.loadMoreComplete();
            if(list.isEmpty()){
                footer.setNoMore(true);
                footer.setTvLoadmoreHide();
            }else if (list.size() < 10){
                footer.setNoMore(true);
            }else {
                footer.setLoadEnable(true);
            }

            // Page 1 replaces the list and attaches headList as the header again; later pages
            // append. currentPage then points at the next page.
            if (currentPage <= 1) {
                adapter.setList(list);
                adapter.setHeader(headList);
            } else {
                adapter.addMoreList(list);
            }
            currentPage++;
        }else if(type == 3){
            cancelProgressDialog();
            footerSearch.loadMoreComplete();

            // For type 3, an empty first page shows the empty-search picture in loadingSearch.
            // Otherwise the page is shown and footerSearch follows the same rule of 10 items as
            // the main list.
            if(currentPageSearch == 1 && (list == null || list.isEmpty()) ){
                loadingSearch.setVisibility(View.VISIBLE);
                loadingSearch.setProgress(false,false,"");
                loadingSearch.setContactsSearchEmptyPic();
            }else {
                loadingSearch.setVisibility(View.GONE);
                if(list.size() < 10){
                    footerSearch.setNoMore(true);
                }else {
                    footerSearch.setLoadEnable(true);
                }
                // The header is set to an empty string before each search page is applied.
                searchAdapter.setHeader("");
                if (currentPageSearch <= 1) {
                    searchAdapter.setList(list);
                } else {
                    searchAdapter.addMoreList(list);
                }
                currentPageSearch++;
            }

        }
    }

    private void requestSearchData() {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null)
            return;
        // Snapshot of the keyword for this request. Both callbacks compare it with the current
        // keyword, so only the newest query updates the list. This call authenticates with the
        // community authcode as a Bearer token.
        final String requestKeyWord = keyWord;
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("searchuser"))
                .addHeader("Authorization", "Bearer " + userBean.community_data.authcode)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("size", "10")
                .add("page", "" + currentPageSearch)
                .add("keyword",requestKeyWord)
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (!TextUtils.equals(requestKeyWord, keyWord)) {
                            return;
                        }
                        searchResponse(response,userBean);
                    }

                    @Override
                    public void onFailure(int status, int code, String msg) {
                        super.onFailure(status, code, msg);
                        if (!TextUtils.equals(requestKeyWord, keyWord)) {
                            return;
                        }
                        searchFailure(status);
                    }
                });
    }

    /**
     * If the data does not parse, the inner catch leaves list null. A null list skips the role
     * request, and setData type 3 then shows the empty state on page 1.
     */
    private void searchResponse(Object response,UserBean userBean) {
        ResultBean resultBean = Utils.getResultBean(response);
        if(resultBean == null || resultBean.status != 0){
            searchFailure(resultBean == null ? -1 : resultBean.status);
            return;
        }
        try {
            List<MyContactsBean> list = null;
            try{
                SearchUserBean2 searchUserBean2 = JSON.parseObject(resultBean.data, SearchUserBean2.class);
                list = searchUserBean2.list;
            }catch (Exception e){
                e.printStackTrace();
            }
            getUserRoleInfo(list,userBean.community_data.authcode, userBean.openid, userBean.type ,3);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Only dismisses the progress dialog and stops the search footer; no error view is shown for
     * search.
     */
    private void searchFailure(int status) {
        if (context == null || context.isFinishing() ||
                loadingView == null)
            return;
        cancelProgressDialog();
        footerSearch.loadMoreComplete();
    }

    /**
     * The clear button empties the text, which makes the watcher hide the overlay. Cancel hides
     * itself, moves focus to the main list and closes the keyboard, and leaves the search text as
     * it is.
     */
    @OnClick({R.id.iv_clean, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                tvCancel.setVisibility(View.GONE);
                recycler.requestFocus();
                Utils.hideSoftInput(this);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other requests, the block check uses the task_data authcode, or an empty string
     * when it is absent. Whether the check succeeds or fails, confirmAtFriend runs next.
     */
    @Override
    public void onClickBean(MyContactsBean bean) {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null)
            return;

        String authcode = "";
        if(userBean != null && userBean.task_data != null){
            authcode = userBean.task_data.authcode;
        }
        isDeFriend = false;
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("userblack_state"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("uids", bean.uid)
                .addHeader("Authorization", "Bearer "+authcode)
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        if(resultBean != null && resultBean.status == 0){
                            try {
                                JSONObject jsonObject = new JSONObject(resultBean.data);

                                // A cnt of 1 marks the user as blocked. If the key is missing,
                                // getInt throws JSONException and isDeFriend stays false.
                                int cnt = jsonObject.getInt("cnt");
                                isDeFriend = cnt == 1;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        confirmAtFriend(bean);
                    }
                    @Override
                    public void onFailure(int status, int code, String msg) {
                        super.onFailure(status, code, msg);
                        confirmAtFriend(bean);
                    }
                });

    }
    /**
     * A blocked user gets a toast and the screen stays open. Otherwise the rate limit is checked,
     * the contact is saved to the local recent list, and the result carries uid, uname and ulevel,
     * plus the bean as JSON unless serializing it throws.
     */
    private void confirmAtFriend(MyContactsBean bean){
        if(isDeFriend){
            PhoneHelper.getInstance().show(R.string.blacked_state_hint);
        }else{
            //频率控制
            if(Utils.isAtOverTimes(context)){
                PhoneHelper.getInstance().show(R.string.at_friend_over_times);
                return;
            }

            CommunityShareImageHelper.insertContactsRecord(bean);//添加到@好友本地推荐
            Intent intent = new Intent();
            intent.putExtra("intent_id", bean.uid);
            intent.putExtra("intent_title", bean.uname);
            intent.putExtra("intent_other", bean.ulevel);//将标识吊袋intent_other传递回去
            try{
                intent.putExtra("intent_bean", JSON.toJSONString(bean));
            }catch (Exception e){}
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.activity_switch_push_down_in, R.anim.activity_switch_push_down_out);
        }
    }

    /*获取roleInfo*/
    private void getUserRoleInfo(final List<MyContactsBean> list, final String authcode, final String openid, final String type, final int listType){
        // Collects the uids and maps each uid to its bean. If two items share a uid, the map keeps
        // the last one. A null or empty list, or a failure to serialize the ids, goes straight to
        // setData. Otherwise the ids are POSTed as a JSON array and each returned role is attached
        // to its bean in place, so the list handed to setData carries the roles.
        List<String> idList = new ArrayList<>();
        final Map<String,MyContactsBean> itemBeanMap = new HashMap<>();
        if(!Utils.isEmpty(list)){
            for (int i=0;i<list.size();i++){
                MyContactsBean itemBean = list.get(i);
                idList.add(String.valueOf(itemBean.uid));
                itemBeanMap.put(itemBean.uid,itemBean);
            }
        }
        if(Utils.isEmpty(idList)){
            setData(list,listType);
            return;
        }
        String idListJson = "";
        try{
            idListJson = JSON.toJSONString(idList);
        }catch (Exception e){
            setData(list,listType);
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getuserroleinfobyuserids"))
                .addHeader("auth_token", authcode)
                .add("openid", openid)
                .add("type", type)
                .add("userids", idListJson)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()){
                            return;
                        }
                        // A null or unparseable result makes parseArray throw; the catch leaves
                        // roleInfoList null and the list is applied without roles.
                        List<CircleUserRoleInfoBean> roleInfoList = null;
                        ResultBean resultBean = Utils.getResultBean(response);
                        try {
                            roleInfoList = JSON.parseArray(resultBean.data, CircleUserRoleInfoBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(!Utils.isEmpty(roleInfoList)){
                            for(CircleUserRoleInfoBean roleInfo : roleInfoList){
                                // The key is user_id turned into a string, so it matches only when
                                // it equals the uid string stored in the map.
                                MyContactsBean itemBean = itemBeanMap.get(""+roleInfo.user_id);
                                if(itemBean != null){
                                    itemBean.roleInfo = roleInfo;
                                }
                            }
                        }
                        setData(list,listType);
                    }

                    @Override
                    public void onFailure(int status, int code, String msg) {
                        if (context == null || context.isFinishing()){
                            return;
                        }
                        // On failure the list is still applied, just without roles, unless the
                        // activity is finishing.
                        setData(list,listType);
                    }
                });
    }

}
