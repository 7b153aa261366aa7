/*
 * Badges start from the MsgUnReadBean passed in the intent, then are refreshed from
 * getnewnoreadnum. Conversation rows reload through ImNativeMsgHelper on each resume, on
 * pull-to-refresh and on EventBus intents about messages. Deleting a row removes it from the
 * adapter at once while the helper deletes in the background. Tapping a header entry sets its
 * badge to zero locally before opening the target screen.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.BroadAtUserBean;
import com.raldazo.icartoon.model.MsgUnReadBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MyMessageAdapter;
import com.raldazo.icartoon.ui.im.model.ImMsgContactsBean;
import com.raldazo.icartoon.ui.mine.NotificationUpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The message centre: four kinds of notices with their unread counts (small horn broadcasts,
 * system notices, comments and mentions, new followers; getnewnoreadnum), then the private
 * conversations kept on the device, strangers folded into one row. A row opens the chat, the
 * strangers' row their list; sliding a row deletes that conversation.
 */
public class MyMessageActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {
    MyToolBar myToolBar;
    ProgressRefreshView canRefreshHeader;
    RelativeLayout llSmallHorn;
    RelativeLayout llNotice;
    RelativeLayout llImComment;
    RelativeLayout llImFollow;
    RecyclerViewEmpty recycler;
    LoadMoreView footer;
    ProgressLoadingView loadingView;
    CanRefreshLayout refresh;
    TextView tvSmallHornNum;
    TextView tvNoticeNum;
    TextView tvImCommentNum;
    TextView tvImFollowNum;
    CanRecyclerViewHeaderFooter mHeader;

    private MyMessageAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        setToolbar(myToolBar);
        myToolBar.setTextCenter("我的消息");
        canRefreshHeader.setTimeId("MyMessageActivity");
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        // The header is attached to the recycler before the adapter is set.
        mHeader.attachTo(recycler, true);
        adapter = new MyMessageAdapter(recycler, loadingView);
        recycler.setAdapter(adapter);
        adapter.setmIDeleteBtnClickListener(new MyMessageAdapter.IonSlidingViewClickListener() {
            @Override
            public void onItemClick(View view, int pos, ImMsgContactsBean bean) {
                // contactsId 0 marks the folded strangers row built by ImNativeMsgHelper.
                if (bean.contactsId == 0) {
                    StrangerMsgActivity.startActivity(context);
                } else {
                    // The chat is opened in stranger mode when the row's action is stranger_sms.
                    PrivateChatActivity.startActivity(context, bean.contactsId, "stranger_sms".equals(bean.action));
                }
            }

            @Override
            public void onDeleteBtnCilck(View view, int pos, ImMsgContactsBean bean) {
                UserBean userBean = App.getInstance().getUserBean();
                // The strangers row clears every stranger message. Other rows need a numeric Uid;
                // without one nothing is deleted, but the row is still removed from the list.
                if (bean.contactsId == 0) {
                    ImNativeMsgHelper.getInstance().clearStrangerMsg(null);
                } else if (userBean != null && Utils.isNumeric(userBean.Uid)) {
                    ImNativeMsgHelper.getInstance().delContactsImMsg(Long.parseLong(userBean.Uid), bean.contactsId, null);
                }
                // The row leaves the list without waiting for the background delete, because the
                // delete calls pass no listener.
                adapter.removeItem(bean);
            }
        });
        // A missing extra gives null, which hides all four badges.
        setUnRead((MsgUnReadBean) getIntent().getSerializableExtra("intent_bean"));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getMsgUnRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made in a chat opened from this list.
        queryContacts();
    }

    @Override
    public void onRefresh() {
        getMsgUnRead();
        queryContacts();
    }

    private void queryContacts() {
        ImNativeMsgHelper.getInstance().queryImMsgContactsBeans(new ImNativeMsgHelper.OnQueryImMsgListener() {
            @Override
            public void onQueryCallBack(List<ImMsgContactsBean> list) {
                // The answer can arrive after the activity has closed; its views are then left
                // alone.
                if (context == null || context.isFinishing()) {
                    return;
                }
                refresh.refreshComplete();
                canRefreshHeader.putRefreshTime();
                // A null list is the failure case and shows the loading view's error state, whose
                // retry calls onRefresh.
                loadingView.setProgress(false, list == null, "");
                adapter.setList(list);
            }
        }, ImNativeMsgHelper.QUERY_CONTACTS);
    }

    private void getMsgUnRead() {
        UserBean bean = App.getInstance().getUserBean();
        if (bean == null) {
            return;
        }
        // The request is tagged with this activity.
        CanOkHttp.getInstance().add("openid", bean.openid).add("type", bean.type).add("deviceid", Utils.getDeviceId())
                .add("share", "1").add("myuid", Utils.getUserId(bean)).setTag(context).setCacheType(0)
                .url(Utils.getInterfaceApi("getnewnoreadnum")).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(o);
                // Only status 0 updates the badges; a failed request or unparsable data leaves
                // them as they are.
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        setUnRead(JSON.parseObject(resultBean.data, MsgUnReadBean.class));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setUnRead(MsgUnReadBean bean) {
        setNum(tvSmallHornNum, bean == null ? 0 : bean.horn);
        setNum(tvNoticeNum, bean == null ? 0 : bean.notic);
        setNum(tvImCommentNum, bean == null ? 0 : bean.comment);
        setNum(tvImFollowNum, bean == null ? 0 : bean.follow);
    }

    /**
     * For example, 0 hides the badge, 5 shows 5 and 150 shows 99+.
     */
    private static void setNum(TextView view, int num) {
        view.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        view.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_small_horn) {
            // The badge is zeroed only on screen; the server's count comes back with the next
            // getMsgUnRead.
            setNum(tvSmallHornNum, 0);
            BroadAtUserBean atUser = ImClient.getAtUserBroadBean();
            // -1 is passed when there is no broadcast mention.
            BroadcastChatActivity.startActivity(context, atUser != null ? atUser.braodId : -1);
        } else if (id == R.id.ll_notice) {
            setNum(tvNoticeNum, 0);
            Utils.startActivity(view, context, new Intent(context, NotificationUpActivity.class));
        } else if (id == R.id.ll_im_comment) {
            setNum(tvImCommentNum, 0);
            CommentAndAtNoteActivity.startActivity(context);
        } else if (id == R.id.ll_im_follow) {
            setNum(tvImFollowNum, 0);
            MyFollowStatusActivity.startActivity(context);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Needed so that onCanBus receives the intents below.
        return true;
    }

    /** New or removed messages, changed counts or contact settings reload what they touch. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "IM_NO_READ_RECEIVE":
                // Only the badge counts are fetched again; the list reloads when a
                // ACTION_MSG_REPLY_NOTIFY intent arrives.
                getMsgUnRead();
                break;
            case "ACTION_MSG_REPLY_NOTIFY":
            case "ACTION_MSG_SEND_NOTIFY":
            case "ACTION_CLEAR_CHAT":
            case "ACTION_MSG_CLEAR_STRANGER_MSG":
            case "ACTION_MSG_UPDATE_MSG_ACTION":
            case "ACTION_MSG_SET_MSG_ISNODISTUB":
                // Each of these changes stored messages, their action or a contact setting shown
                // in the list, so the whole list is queried again.
                queryContacts();
                break;
        }
    }
}
