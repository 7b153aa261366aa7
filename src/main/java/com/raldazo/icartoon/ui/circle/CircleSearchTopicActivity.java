/*
 * Lets the user pick a topic and returns its id and title to the caller with result code 104.
 * While the search box is empty, it shows up to three stored topic records as a header above the
 * hot topic list. Typing switches to keyword search and empties that header. Both request paths
 * increase requestSeq before sending and capture the new value, and their callbacks drop any reply
 * whose value is no longer current. response and failure are the shared handlers that update the
 * list, footer, refresh header and loading view.
 */
package com.raldazo.icartoon.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.CircleTopicListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TopicRecordBean;
import com.raldazo.icartoon.ui.adapter.CircleSearchTopicAdapter;
import com.raldazo.icartoon.ui.community.CommunityShareImageHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchTopicActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;


    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    private CircleSearchTopicAdapter mAdapter;
    private List<CircleTopicBean> mList;
    /**
     * Sequence number of the newest request. A callback acts only while the value it captured
     * still equals this field.
     */
    private int requestSeq;

    /**
     * LayoutParams of the search/delete icon, captured once in initView and changed in place to
     * switch between the 16dp and 24dp sizes.
     */
    private RelativeLayout.LayoutParams ivParams;
    /**
     * True while the icon shows the 24dp delete image. This makes the resize and image swap run
     * once per change from empty to non-empty text, not on every keystroke.
     */
    private boolean isDelete = false;

    public static void startActivity(Activity activity) {
        Utils.startActivity(null, activity, new Intent(activity, CircleSearchTopicActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_circle_search_topic);
        ButterKnife.bind(this);
        // The same LayoutParams object is reused for every later resize of ivDelete.
        ivParams = (RelativeLayout.LayoutParams) ivDelete.getLayoutParams();


        mLoadingView.setVisibility(View.VISIBLE);
        // The spinner runs from the start. initRecyclerView also registers this view as the
        // recycler's empty view.
        mLoadingView.setProgress(true, false, "");
        mCanRefreshHeader.setTimeId("CircleSearchTopicActivity");
        etContent.clearFocus();
        // Every text change sends its own request: empty text reloads the hot list, anything else
        // searches by keyword. Only the response to the latest request fills the list.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared text reloads the hot list and the record header. It also turns the icon
                // back into the 16dp search glyph and resets isDelete, so the next typed character
                // switches the icon again.
                if (TextUtils.isEmpty(s)) {
                    requestData();
                    isDelete = false;
                    ivParams.width = PhoneHelper.getInstance().dp2Px(16);
                    ivParams.height = PhoneHelper.getInstance().dp2Px(16);
                    ivDelete.setLayoutParams(ivParams);
                    ivDelete.setImageResource(com.raldazo.icartoon.R.mipmap.icon_16_search);
                } else {
                    // Each change with text sends its own keyword search. For example, typing "ab"
                    // sends one request for "a" and then one for "ab", and only the "ab" reply is
                    // shown because requestSeq has moved on.
                    requestData(s);
                    if (!isDelete) {
                        ivParams.width = PhoneHelper.getInstance().dp2Px(24);
                        ivParams.height = PhoneHelper.getInstance().dp2Px(24);
                        ivDelete.setLayoutParams(ivParams);
                        ivDelete.setImageResource(com.raldazo.icartoon.R.mipmap.icon_search_delete_new);
                        isDelete = true;
                    }
                }
                // The adapter gets the current text even when it is empty. mAdapter is assigned
                // only in initRecyclerView, which runs after this watcher is attached.
                if (mAdapter != null) {
                    mAdapter.setKey(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        mList = new ArrayList<>();

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerView.addItemDecoration(new
                HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_1))
                .build());
        // The loading view doubles as the empty view, so spinner and error states show in place of
        // an empty list.
        mRecyclerView.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerView, false);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        mAdapter = new CircleSearchTopicAdapter(mRecyclerView);
        // Both onSelect variants store the pick as a topic record, put its id and name in the
        // result intent under intent_id and intent_title, and finish with result code 104. The
        // record variant reads topicId instead of id.
        mAdapter.setTopicUseListener(new TopicUseListener() {
            @Override
            public void onSelect(CircleTopicBean bean) {
                CommunityShareImageHelper.insertTopicRecord(bean);
                Intent intent = new Intent();
                intent.putExtra("intent_id", bean.id);
                intent.putExtra("intent_title", bean.name);
                setResult(104, intent);
                finish();

            }

            @Override
            public void onSelect(TopicRecordBean bean) {
                CommunityShareImageHelper.insertTopicRecord(bean);
                Intent intent = new Intent();
                intent.putExtra("intent_id",bean.topicId);
                intent.putExtra("intent_title", bean.name);
                setResult(104, intent);
                finish();
            }

            @Override
            public void onDeleteAllRecord() {
                // The stored records are deleted asynchronously. Once that finishes, requestData
                // reads the records again for the header and reloads the hot list.
                CommunityShareImageHelper.deleteAllTopicRecord(new FutureListener<Object>() {
                    @Override
                    public void onFutureDone(Object future) {
                        requestData();
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
    }

    /**
     * Hot-list path. It does nothing unless a user with community_data is present. It puts the
     * adapter in non-search mode and shows at most the first three stored records as the header,
     * so five records become records 0 to 2. It then requests page 1 with size 10, sending
     * authcode as the auth_token header.
     */
    private void requestData() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            mAdapter.setSearch(false);
            recordList = CommunityShareImageHelper.getTopicRecord();
            if (recordList !=null){
                if (recordList.size()>3){
                    recordList = recordList.subList(0,3);
                }
                mAdapter.setHeader(recordList);
            }
            // The value is captured before sending. Any request started later increases requestSeq
            // and turns this callback's result into one that is ignored.
            final int seq = ++requestSeq;
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_hotlist"))
                    .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                    .add("openid", userBean.openid)
                    .add("type", userBean.type)
                    .add("page", "1")
                    .add("size", "10")
                    .setCacheType(0)
                    .get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {
                            if (seq != requestSeq) {
                                return;
                            }
                            response(response);
                        }

                        @Override
                        public void onFailure(int model, int code, String msg) {
                            // super.onFailure runs even for an outdated failure. Only the screen
                            // update is skipped.
                            super.onFailure(model, code, msg);
                            if (seq != requestSeq) {
                                return;
                            }
                            failure(model);

                        }
                    });
        }
    }


    /**
     * Every progress indicator is ended first, whatever the outcome. The adapter is updated only
     * when status is 0 and parsing succeeds. Any other status, or a parse error, leaves the
     * previous list on screen.
     */
    private void response(Object response) {

        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();

        ResultBean bean = Utils.getResultBean(response);
        if (bean != null && bean.status == 0) {
            try {
                mCanRefreshHeader.putRefreshTime();
                CircleTopicListBean listBean = JSON.parseObject(bean.data, CircleTopicListBean.class);
                mList = listBean == null ? null : listBean.getList();
                if (mList == null) {
                    mList = new ArrayList<>();
                }

                // A list that is null or missing has already been replaced by an empty one. So the
                // footer text is msg_no_more_data_available when there are topics and
                // circle_no_result when there are none.
                if (mList != null && !mList.isEmpty()) {
                    mFooter.getTextView().setText(com.raldazo.icartoon.R.string.msg_no_more_data_available);
                }else {
                    mFooter.getTextView().setText(com.raldazo.icartoon.R.string.circle_no_result);
                }
                // A reply with more than ten items is cut to the first ten, for example fifteen
                // items show items 0 to 9.
                if (mList.size() > 10) {
                    mList = mList.subList(0, 10);
                }
                mAdapter.setList(mList);
                // Both paths request only page 1, so the footer is marked as having no more data
                // after each successful load.
                mFooter.setNoMore(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips the update if the activity is finishing or the bindings are cleared. Otherwise it puts
     * msg_network_error in the loading view and shows it through PhoneHelper. It also ends the
     * pull-to-refresh and hides the footer.
     */
    private void failure(int model) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }

        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.setVisibility(View.GONE);
    }



    //头部显示的话题记录
    private List<TopicRecordBean> recordList;

    /**
     * Keyword path. It empties the record list object that requestData() passed to
     * mAdapter.setHeader and switches the adapter to search mode. It then sends the full text as
     * keywords for page 1 with size 10.
     */
    private void requestData(CharSequence s) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            if (recordList!=null){
                recordList.clear();
            }
            mAdapter.setSearch(true);
            final int seq = ++requestSeq;
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_search"))
                    .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                    .add("openid", userBean.openid)
                    .add("type", userBean.type)
                    .add("keywords", s.toString())
                    .add("page", "1")
                    .add("size", "10")
                    .setCacheType(0)
                    .get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {
                            if (seq != requestSeq) {
                                return;
                            }
                            response(response);
                        }

                        @Override
                        public void onFailure(int model, int code, String msg) {
                            super.onFailure(model, code, msg);
                            if (seq != requestSeq) {
                                return;
                            }
                            failure(model);

                        }
                    });
        }
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry shows the spinner again and reloads the hot list 500 ms later, even when the box
        // holds search text. The delayed task returns early if the activity is finishing by then.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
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


        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // The null check covers a reset that arrives after unbind has cleared the header
                // field.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        etContent.setText("");
        requestData();
    }

    //返回
    @OnClick(R.id.tv_cancel)
    public void onClick() {
        onBackPressed();
    }

    //删除文本
    @OnClick(R.id.iv_delete)
    public void onClick2() {
        // setText("") fires the text watcher, which reloads the hot list and restores the search
        // icon.
        if (etContent != null) {
            etContent.setText("");
        }
    }

    //话题点击事件
    public interface TopicUseListener {
        /**
         * Receives a topic from the server list. The listener set in initRecyclerView returns it
         * to the caller as the activity result.
         */
        void onSelect(CircleTopicBean bean);

        /**
         * Receives a topic record read from local storage, which the adapter shows in the header.
         */
        void onSelect(TopicRecordBean bean);

        //删除来自数据库存储的热搜记录
        void onDeleteAllRecord();
    }

}
