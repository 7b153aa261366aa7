/*
 * Runs a paged broadcast chat screen: it loads message pages from the server, takes live messages
 * from an event bus, and offers a bottom input bar whose sends each cost one trumpet.
 * getBroadcasts fetches a page on an io thread, builds emoji spans on another thread and applies
 * the page on the main thread, using firstId and lastId as cursors for the two directions. Live
 * messages from other users collect in messagePool and are flushed into the adapter by a
 * one-second timer, but only once loadEnable is false. The fields lock and lock2 guard the pool
 * and the highlight list that the timer, the scroll callbacks and the bus handler all touch. A
 * slide-in banner points at message braodId, and the trumpet purchase dialog uses prop and coupon
 * lists fetched in parallel.
 */
package com.raldazo.icartoon.ui.im;

import android.accounts.NetworkErrorException;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.Feature;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.BroadAtUserBean;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.model.CouponListBean;
import com.raldazo.icartoon.model.MyContactsBean;
import com.raldazo.icartoon.model.PropDetailBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserNumBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.BroadcastAllAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.circle.CircleContactsActivity;
import com.raldazo.icartoon.ui.circle.CircleSearchTopicActivity;
import com.raldazo.icartoon.ui.comment.CustomExpressionFragment;
import com.raldazo.icartoon.ui.comment.CyanExpressionFragment;
import com.raldazo.icartoon.ui.comment.SensitiveWordsFilter;
import com.raldazo.icartoon.ui.community.CommunityShareImageHelper;
import com.raldazo.icartoon.ui.im.model.BroadcastBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.MyExperienceBottleDialog;
import com.raldazo.icartoon.view.dialog.StoreBuyConfirmDialog;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.other.AdjustSizeRelativeLayout;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Works as its own load-more and pull-to-refresh listener, so onLoadMore and onRefresh feed the
 * same getBroadcasts paging as the scroll listener.
 */
public class BroadcastAllFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    private final int EDIT_TYPE_NONE = 100;//隐藏
    private final int EDIT_TYPE_KEYBOARD = 101;//键盘
    private final int EDIT_TYPE_EMOJI = 102;//表情
    private final int FROM_COMIC = 103;//漫画
    private final int FROM_TOPIC = 104;//话题
    private final int FROM_LOGIN = 201;//登录
    private final int FROM_SEARCH_USER = 33;//@联系人
    /**
     * Length is measured on normalised text: topic and url tags count as nothing and each
     * user-home anchor counts as a single '@'.
     */
    private final int LIMIT_LENGTH = 30;//最大输入限制
    @BindView(R.id.root)
    AdjustSizeRelativeLayout rootView;
    @BindView(R.id.refresh)
    CanRefreshLayout refreshView;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    CanRecyclerViewHeaderFooter footer;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_trumpet_count)
    TextView tvTrumpetCount;
    @BindView(R.id.iv_emoji_insert)
    ImageView ivEmoji;
    @BindView(R.id.cyan_edit)
    EmojiEditText cyanEdit;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.tab_pager)
    TabPagerWidgetEmoji tabPager;
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @BindView(R.id.ll_edit_part)
    LinearLayout llEditPart;
    @BindView(R.id.ll_edit_part2)
    LinearLayout llEditPart2;
    @BindView(R.id.face_layout)
    RelativeLayout faceLayout;
    @BindView(R.id.tv_input_count)
    TextView tvInputCount;
    @BindView(R.id.tv_news_num)
    TextView tvNewsNum;
    @BindView(R.id.iv_user_avatar)
    SimpleDraweeView atMeAvatar;
    @BindView(R.id.rl_at_me_pop)
    View rlAtMePop;
    @BindView(R.id.tv_name)
    TextView atMeName;

    /**
     * Set in initView before any listener can call onEditStatusChanged or showKeyboard, both of
     * which use it without a null check.
     */
    private InputMethodManager inputManager;//软键盘管理器

    /**
     * Holds one of the three EDIT_TYPE_ values; the keyboard-hidden callback and the emoji button
     * both read it to decide the next mode.
     */
    private int curEditType = EDIT_TYPE_NONE;//底部输入样式

    private MyExperienceBottleDialog.Builder builder;//经验瓶对话框
    private StoreLogicCenter storeLogicCenter;//商城
    private List<PropDetailBean> propDetailBeanList;//商城道具列表
    private List<CouponDetailBean> couponDetailBeanList;//商城票列表

    /**
     * A reply shorter than this many items is read as the end of the list in that direction.
     */
    private int pageSize = 20;//获取列表最大数量
    /**
     * Taken from the server's entry of type 1006 in getTrumpetCount, lowered by one locally after
     * each successful send, and checked by sendHorn before sending.
     */
    private int trumpetCount = 0;//喇叭数量
    private LinearLayoutManagerFix layoutManager;
    private BroadcastAllAdapter broadcastAllAdapter;
    /**
     * Live messages from other users waiting to be shown; written by onCanBus and drained by the
     * timer, always under lock.
     */
    private List<BroadcastBean> messagePool = new ArrayList<>();
    /**
     * Count shown in the new-message badge; it grows with each pooled message and resets to 0 only
     * once the user is at the bottom, taps the badge, or the latest page is reloaded.
     */
    private int messageNums = 0;
    /**
     * The two Integer objects act only as monitors: lock guards messagePool and messageNums, and
     * lock2 guards atMeMessageIdList.
     */
    private final Integer lock = 1;
    private final Integer lock2 = 2;
    /**
     * Cursor for newer messages: the id of the last loaded item, passed with direct 2 to append
     * more.
     */
    private long lastId = 0;
    /**
     * Cursor for older messages: the id of the first loaded item, passed with direct 1 to prepend
     * more.
     */
    private long firstId = 0;
    /**
     * Set while an addhorn request is in flight so repeated taps on send do nothing.
     */
    private boolean isSending = false;
    /**
     * Both flags are cleared when a page comes back short; a false loadEnable also means the list
     * shows the newest end, which is what allows live messages to be appended.
     */
    private boolean refreshEnable = true;//是否可以刷新最新
    private boolean loadEnable = true;//是否可以加载更多
    private boolean isInputAt = false;//是否手动输入@
    /**
     * Id of the message the banner and highlight refer to; -1 means there is none.
     */
    private long braodId = -1;
    /**
     * Pending mention taken from ImClient; it is handled once after the first successful load and
     * then set to null.
     */
    private BroadAtUserBean atUserBroadBean;
    /**
     * Ids currently highlighted by the adapter; the timer empties it on its next tick, so a
     * highlight lasts about one second at most.
     */
    private List<Long> atMeMessageIdList = new ArrayList<>();
    /**
     * Set by a tap on the banner so that the next idle scroll state highlights braodId once it is
     * fully on screen.
     */
    private boolean isAtMeClick = false;
    /**
     * True when the fragment was opened with an explicit message id; it stops the first page from
     * scrolling to the bottom and selects the highlight path in getBroadcasts.
     */
    private boolean isMessageToThis = false;
    /**
     * Cached current user id, refreshed in onResume and read through getUserId.
     */
    private String userId = null;

    /**
     * Binds the list, footer and adapter, then works out which message to open at: an intent_id
     * argument wins, otherwise the stored at-user bean from ImClient supplies braodId.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_broadcast_all);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        canRefreshHeader.setTvRefreshColor(App.getInstance().getResources().getColor(R.color.themeBlack7));
        // Pull-to-refresh stays off until a page reply shows that older messages may exist.
        refreshView.setRefreshEnabled(false);
        layoutManager = new LinearLayoutManagerFix(context, LinearLayoutManager.VERTICAL, false);
        canContentView.setLayoutManager(layoutManager);//内容列表
        footer.attachTo(canContentView, false);
        footer.setLoadMoreListener(this);
        broadcastAllAdapter = new BroadcastAllAdapter(canContentView);
        canContentView.setAdapter(broadcastAllAdapter);
        canContentView.setEmptyView(loadingView);
        refreshView.setOnRefreshListener(this);
        // Sends the store requests that supply the purchase dialog's lists and the coupon refresh.
        storeLogicCenter = new StoreLogicCenter(context);

        // Any arguments bundle marks a targeted open, even one without intent_id; the -1 check
        // below undoes that when no id was given.
        if (getArguments() != null) {
            braodId = getArguments().getLong("intent_id", -1);
            isMessageToThis = true;
        }
        // Without an explicit id, a pending mention can still set braodId, but isMessageToThis
        // stays false so the banner path is used instead of an immediate highlight.
        if (braodId == -1) {
            isMessageToThis = false;
            atUserBroadBean = ImClient.getAtUserBroadBean();
            if (atUserBroadBean != null) {
                braodId = atUserBroadBean.braodId;
            }
        }
    }

    /**
     * Wires the retry button, the one-second pool flush timer, the input watcher and the keyboard,
     * list, scroll and banner listeners.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same first load as initData: starting at the target message when
                // there is one, otherwise the latest page.
                if (braodId != -1) {
                    getBroadcasts(true, braodId - 1, 2);
                } else {
                    getBroadcasts(true, 0, 1);
                }
                getTrumpetCount();
                getPropAndCouponData();
            }
        });

        // Ticks every 1000 ms and stops itself once the host activity is finishing, so the timer
        // does not outlive the screen.
        RxTimerUtil.getInstance().interval(1000, true, new RxTimerUtil.IRxNextInterval() {
            @Override
            public void doNext(long number, RxTimerUtil rxTimerUtil) {
                if (context == null || context.isFinishing()) {
                    rxTimerUtil.cancel();
                    return;
                }
                if (broadcastAllAdapter == null || canContentView == null) {
                    return;
                }
                // Pooled messages are appended only when loadEnable is false, since only then does
                // the adapter end at the newest message; otherwise they wait and only the badge
                // count is shown.
                if (!CommunityUtils.isEmpty(messagePool)) {
                    synchronized (lock) {
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition(); // 可见的最后一条
                        int totalItemCount = broadcastAllAdapter.getItemCount(); // item总数
                        boolean scrollToBottom = false;
                        // Checked before appending so it records whether the user was already at
                        // the bottom; only then are the count reset and the list scrolled,
                        // otherwise the badge keeps counting.
                        if (lastVisiblePosition == totalItemCount - 1) {
                            scrollToBottom = true;
                        }


                        if (!loadEnable) {
                            broadcastAllAdapter.addMoreList(messagePool);
                            messagePool.clear();
                            if (scrollToBottom) {
                                messageNums = 0;
                                // Scrolling by the full vertical scroll range always overshoots,
                                // so the list lands at its bottom.
                                canContentView.scrollBy(0, canContentView.computeVerticalScrollRange());
                            }
                        }

                        setNewsNumPop(messageNums);
                    }
                }
                // Clears any highlight added since the last tick, which limits each highlight to
                // one timer period.
                if (!CommunityUtils.isEmpty(atMeMessageIdList)) {
                    synchronized (lock2) {
                        atMeMessageIdList.clear();
                        broadcastAllAdapter.setAtMeMessageIdList(atMeMessageIdList);
                    }
                }
            }
        });

        // Enforces LIMIT_LENGTH as the user types and opens the contact picker when an '@' is
        // typed.
        cyanEdit.addTextChangedListener(new TextWatcher() {
            // Length before each edit, used to tell typing from deleting.
            int beforeLength = 0;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s != null) {
                    beforeLength = s.length();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Normalises the text the same way as checkInputLength; for example, a
                    // 5-character anchor around a user name counts as 1.
                    String name = s.toString().replaceAll("(\\[topicId:[\\S]+?\\])|(\\[url:[\\S]+?\\])", "")
                            .replaceAll("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>", "@");
                    if (name.length() <= LIMIT_LENGTH) {
                        tvInputCount.setText(getString(R.string.broadcast_chat_input_count, name.length()));
                    } else {
                        PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_input_limit, LIMIT_LENGTH));
                        // Removes exactly the span just inserted, from start to start+count; for
                        // example, pasting 5 characters onto 28 gives 33, so those 5 are deleted
                        // again, and that deletion runs this watcher a second time on the shorter
                        // text.
                        cyanEdit.getText().delete(start, count + start);
                    }
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Reset on every change, so the flag only reflects an '@' typed in this very
                    // edit.
                    isInputAt = false;
                    if (cyanEdit == null) {
                        return;
                    }
                    int editEnd = s.length();
                    if (editEnd > 0) {
                        int curLength = editEnd;
                        // Only an edit that made the text longer and ends in '@' opens the picker;
                        // deleting "ab@c" back to "ab@" leaves 3 < 4 and does nothing.
                        if (editEnd > beforeLength && s.charAt(curLength - 1) == '@') {
                            isInputAt = true;
                            insertUser();
                        }
                    }

                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }
        });

        cyanEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the edit box still receives the touch and places the cursor.
                onEditStatusChanged(EDIT_TYPE_KEYBOARD, true);
                return false;
            }
        });//点击编辑框

        rootView.setSoftKeyBoardListener(new AdjustSizeRelativeLayout.SoftkeyBoardListener() {
            @Override
            public void keyBoardVisable(int height) {
                onEditStatusChanged(EDIT_TYPE_KEYBOARD, true);
            }

            @Override
            public void keyBoardInvisable(int height) {
                // Only a keyboard-mode close collapses the bar; switching to emoji hides the
                // keyboard on purpose, and this check keeps that switch from being undone.
                if (curEditType == EDIT_TYPE_KEYBOARD) {
                    onEditStatusChanged(EDIT_TYPE_KEYBOARD, false);
                }
            }
        });//软键盘监听,避免键盘无法正常显示

        broadcastAllAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                Utils.noMultiClick(view);
                BroadcastBean broadcastBean = broadcastAllAdapter.getItem(position);
                // Rows without a positive sender id do not open a profile.
                if (broadcastBean != null && broadcastBean.from_user_id > 0) {
                    UserHomeUpActivity.startActivity(context, String.valueOf(broadcastBean.from_user_id));
                }
            }
        });

        canContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list collapses the input bar; returning false lets the list
                // scroll as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onEditStatusChanged(EDIT_TYPE_NONE, false);
                }
                return false;
            }
        });//点击列表

        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Within 10 items of the top while dragging toward it, older messages are fetched
                // before firstId; the guard in getBroadcasts drops the repeat calls fired by every
                // later scroll step.
                if (firstVisibleItemPosition <= 10 && dy < 0) {
                    //向下滑动
                    getBroadcasts(false, firstId, 1);
                }
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Within 10 items of the end while moving toward it, newer messages are fetched
                // after lastId; once loadEnable is false these calls return at once.
                if (lastVisibleItemPosition >= broadcastAllAdapter.getItemCount() - 10 && dy > 0) {
                    //向上滑动
                    getBroadcasts(false, lastId, 2);
                }
                try {
                    // Once the target message lies inside the visible id range the banner is no
                    // longer needed and slides out; failed position lookups are caught and only
                    // printed.
                    if (braodId != -1 &&
                            braodId >= broadcastAllAdapter.getItem(firstVisibleItemPosition).id &&
                            braodId <= broadcastAllAdapter.getItem(lastVisibleItemPosition).id) {
                        closeAtMePop(rlAtMePop.getWidth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if (state == RecyclerView.SCROLL_STATE_IDLE) {

                    //获取第一个完整可见项的索引
                    int firstCompletePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    //获取最后一个完整可见项的索引。
                    int lastCompletePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Reaching the last item while the list shows the newest end means every new
                    // message has been seen, so the badge is cleared.
                    if (lastCompletePosition == layoutManager.getItemCount() - 1) {

                        if (!loadEnable) {
                            synchronized (lock) {
                                messageNums = 0;
                                tvNewsNum.setVisibility(View.GONE);
                            }
                        }
                    }
                    try {
                        // The highlight is added only after a banner tap and only when the target
                        // is fully visible; isAtMeClick is cleared first, so the highlight happens
                        // once per tap.
                        if (braodId != -1 &&
                                braodId >= broadcastAllAdapter.getItem(firstCompletePosition).id &&
                                braodId <= broadcastAllAdapter.getItem(lastCompletePosition).id &&
                                isAtMeClick) {
                            isAtMeClick = false;
                            if (!atMeMessageIdList.contains(braodId)) {
                                synchronized (lock2) {
                                    atMeMessageIdList.add(braodId);
                                    broadcastAllAdapter.setAtMeMessageIdList(atMeMessageIdList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // A long press on a user inserts a mention of them and opens the keyboard.
        broadcastAllAdapter.setOnLongClickListener(new BroadcastAllAdapter.OnUserLongClickListener() {
            @Override
            public void onLongClick(String userId, String userName) {
                MyContactsBean contactsBean = new MyContactsBean();
                contactsBean.uid = userId;
                contactsBean.uname = userName;
                insertAtUser(contactsBean, true);
            }
        });
    }

    /**
     * Loads the emoji pages, then the first message page, the trumpet count and the store lists.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setupEmojiData();
        if (braodId != -1) {
            // Starting from braodId - 1 in direction 2 (messages after the given id) makes the
            // page begin at the target message itself.
            getBroadcasts(true, braodId - 1, 2);
        } else {
            getBroadcasts(true, 0, 1);
        }
        getTrumpetCount();
        getPropAndCouponData();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Pull-to-refresh also refreshes the trumpet count and prepends the page of messages before
     * firstId.
     */
    @Override
    public void onRefresh() {
        getTrumpetCount();
        getBroadcasts(false, firstId, 1);
    }

    @Override
    public void onLoadMore() {
        getBroadcasts(false, lastId, 2);
    }

    /**
     * Handles app-wide intents from the event bus on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "IM_SYSTEM_RECEIVE":
                if (intent.hasExtra("intent_bean")) {
                    BroadcastBean broadcastBean = (BroadcastBean) intent.getSerializableExtra("intent_bean");
                    if (broadcastBean != null) {
                        String userId = getUserId();
                        // A message echoed back from the current user is shown at once, so the
                        // sender sees their own message without waiting for the timer.
                        if (userId != null && userId.equals(String.valueOf(broadcastBean.from_user_id))) {
                            // The message can only be appended when the list ends at the newest
                            // message; otherwise the latest page is reloaded, and getBroadcasts
                            // cancels the progress dialog when it finishes or when it skips the
                            // call.
                            if (!loadEnable) {
                                try {
                                    FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                                    broadcastBean.contentSpan = FaceConversionUtil.parseMultiContent(context, broadcastBean.content, config);
                                    broadcastAllAdapter.addLastItem(broadcastBean);
                                    messageNums = 0;
                                    tvNewsNum.setVisibility(View.GONE);
                                    canContentView.scrollBy(0, canContentView.computeVerticalScrollRange());
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else {
                                context.showProgressDialog("");
                                loadEnable = true;
                                getBroadcasts(true, 0, 1);
                            }
                        } else {
                            // Messages from others are turned into spans here and pooled with the
                            // badge count under lock; the timer decides when they enter the list.
                            synchronized (lock) {
                                FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                                broadcastBean.contentSpan = FaceConversionUtil.parseMultiContent(context, broadcastBean.content, config);
                                messagePool.add(broadcastBean);
                                messageNums++;
                            }
                        }
                    }
                }
                break;
            case "NOVEL_EVENT_USER_REFRESH":
                getTrumpetCount();
                break;
            case "ACTION_LOGIN":
                getTrumpetCount();
                broadcastAllAdapter.resetCurUser();
                broadcastAllAdapter.notifyDataSetChanged();
                break;
            case "ACTION_STORE_COUPON_CHANGE":
                //优惠券领取
                int type = intent.getIntExtra("intent_id", 0);
                // Only type 0, the default when the extra is missing, triggers the coupon refetch
                // that replaces couponDetailBeanList.
                if (type == 0) {
                    storeLogicCenter.getDiscountCoupon(1, 9999, 1, new StoreCallback<List<CouponDetailBean>>() {
                        @Override
                        public void onSuccess(List<CouponDetailBean> couponDetailBeen) {
                            couponDetailBeanList = couponDetailBeen;
                        }
                    });//获取优惠券
                }
                break;
        }
    }

    /**
     * Loads one page: isNewPage replaces the whole list, and otherwise direct 1 prepends older
     * messages before id and direct 2 appends newer ones after it.
     */
    private void getBroadcasts(final boolean isNewPage, final long id, final int direct) {
        // Three guards: no fetching in a direction whose end has been reached, and none while
        // another request is running, because loadingView's progress flag acts as the in-flight
        // lock. A skipped new-page call still closes the progress dialog that its caller opened.
        if ((direct == 2 && !loadEnable) || (direct == 1 && !refreshEnable) || loadingView.isProgress()) {
            if (isNewPage) {
                context.cancelProgressDialog();
            }
            return;
        }
        // Marks the request as running, so later calls fail the guard until one of the two result
        // handlers clears the flag.
        loadingView.setProgress(true, false, "");

        ObservableOnSubscribe<List<BroadcastBean>> onSubscribe = new ObservableOnSubscribe<List<BroadcastBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BroadcastBean>> subscriber) throws Exception {
                // Without a logged-in user the request goes out with empty auth, openid and type
                // values.
                UserBean userBean = App.getInstance().getUserBean();
                String authCode = "";
                String openid = "";
                String type = "";
                if (userBean != null) {
                    openid = userBean.openid;
                    type = userBean.type;

                    if (userBean.community_data != null) {
                        authCode = userBean.community_data.authcode;
                    }
                }

                // A blocking call, which is allowed because subscribe runs on the io scheduler;
                // setCacheType(0) is passed for every page request.
                Response responseBody = CanOkHttp.getInstance().url(Utils.getInterfaceApi("gethornlist_v2"))
                        .addHeader("auth_token", authCode).add("action", "all")
                        .add("openid", openid).add("type", type).add("id", String.valueOf(id)).add("direct", String.valueOf(direct))
                        .add("count", String.valueOf(pageSize)).setCacheType(0).get().execute();
                if (responseBody != null && responseBody.isSuccessful()) {
                    String result = dealResponse(responseBody);
                    ResultBean resultBean = Utils.getResultBean(result);
                    try {
                        // A null result bean or bad JSON throws here and becomes onError; the
                        // onComplete after a terminal event is ignored by RxJava.
                        List<BroadcastBean> list = JSON.parseArray(resultBean.data, BroadcastBean.class);
                        subscriber.onNext(list);
                        subscriber.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        subscriber.onComplete();
                    }
                } else {
                    if (responseBody != null) {
                        // The unsuccessful response is closed so its connection is released before
                        // the error is signalled.
                        responseBody.close();
                    }
                    subscriber.onError(new NetworkErrorException());
                    subscriber.onComplete();
                }
            }
        };

        // Spans are built off the main thread on a new thread, and only the finished list is
        // handled on the main thread.
        Observable.create(onSubscribe).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).map(new Function<List<BroadcastBean>, List<BroadcastBean>>() {
            @Override
            public List<BroadcastBean> apply(List<BroadcastBean> broadcastCommonBeen) throws Exception {
                FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                for (BroadcastBean broadcastBean : broadcastCommonBeen) {
                    broadcastBean.contentSpan = FaceConversionUtil.parseMultiContent(context, broadcastBean.content, config);
                }
                return broadcastCommonBeen;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BroadcastBean>>() {
            @Override
            public void accept(List<BroadcastBean> broadcastBeen) throws Exception {
                // The UI is not touched once the host activity is finishing.
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (CommunityUtils.isNotEmpty(broadcastBeen)) {
                    if (isNewPage) {
                        // A new page replaces the adapter list and sets both cursors; for example,
                        // a page whose first item has id 101 and last has id 120 gives firstId 101
                        // and lastId 120.
                        broadcastAllAdapter.setList(broadcastBeen);
                        // A targeted open keeps the list at the top, where the target message is;
                        // a plain open scrolls to the newest message at the bottom.
                        if (!isMessageToThis) {
                            canContentView.scrollToPosition(broadcastBeen.size() - 1);
                        }
                        lastId = broadcastBeen.get(broadcastBeen.size() - 1).id;
                        firstId = broadcastBeen.get(0).id;
                    } else {
                        if (direct == 1) {
                            firstId = broadcastBeen.get(0).id;
                            // Prepending changes the adapter's backing list directly, so only the
                            // insertion at 0 needs to be notified.
                            broadcastAllAdapter.getList().addAll(0, broadcastBeen);
                            broadcastAllAdapter.notifyItemRangeInserted(0, broadcastBeen.size());
                        } else {
                            lastId = broadcastBeen.get(broadcastBeen.size() - 1).id;
                            broadcastAllAdapter.getList().addAll(broadcastBeen);
                            // The inserted range starts at the new count minus the added size; for
                            // example, 40 items after adding 20 gives a range starting at 20.
                            broadcastAllAdapter.notifyItemRangeInserted(broadcastAllAdapter.getItemCount() - broadcastBeen.size(), broadcastBeen.size());
                        }
                    }
                    // Id 0 fetches the latest page, which already holds anything pooled, so the
                    // pool and the badge are dropped.
                    if (id == 0) {
                        synchronized (lock) {
                            messageNums = 0;
                            messagePool.clear();
                            tvNewsNum.setVisibility(View.GONE);
                        }
                    }
                    // Posted so the visible positions are read after the list has been laid out
                    // with the new data.
                    canContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            if (atUserBroadBean != null && !isMessageToThis) {
                                // A first visible id above the mention's id means the mention lies
                                // above the viewport, so the banner is shown; if it lies within
                                // the visible range it is highlighted at once.
                                if (broadcastAllAdapter.getItem(firstVisibleItemPosition).id > atUserBroadBean.braodId) {
                                    atMeName.setText(atUserBroadBean.userName);
                                    Utils.setDraweeImage(atMeAvatar, Utils.replaceHeaderUrl(String.valueOf(atUserBroadBean.userId)));
                                    setAtMePop();
                                } else if (broadcastAllAdapter.getItem(lastVisibleItemPosition).id >= atUserBroadBean.braodId) {
                                    if (!atMeMessageIdList.contains(atUserBroadBean.braodId)) {
                                        synchronized (lock2) {
                                            atMeMessageIdList.add(atUserBroadBean.braodId);
                                            broadcastAllAdapter.setAtMeMessageIdList(atMeMessageIdList);
                                        }
                                    }
                                }
                                // The stored mention and the bean are cleared whatever the
                                // outcome, so the mention is handled only once.
                                PreferenceUtil.putString("BROAD_CAST_ID", "", App.getInstance());
                                atUserBroadBean = null;
                            } else if (isMessageToThis && braodId != -1) {
                                if (!atMeMessageIdList.contains(braodId)) {
                                    isMessageToThis = false;
                                    synchronized (lock2) {
                                        atMeMessageIdList.add(braodId);
                                        broadcastAllAdapter.setAtMeMessageIdList(atMeMessageIdList);
                                    }
                                }
                            }
                        }
                    });
                } else if (atUserBroadBean != null && !isMessageToThis) {
                    PreferenceUtil.putString("BROAD_CAST_ID", "", App.getInstance());
                    atUserBroadBean = null;
                }
                context.cancelProgressDialog();
                refreshView.refreshComplete();
                footer.loadMoreComplete();
                // Clears the in-flight flag that the guard above checks and sets the text shown
                // when the list is empty.
                loadingView.setProgress(false, false, R.string.broadcast_chat_all_empty);
                if (direct == 1) {
                    // Older messages are assumed to remain only if a full page came back; with
                    // pageSize 20, a reply of 12 turns refresh off.
                    refreshEnable = broadcastBeen != null && broadcastBeen.size() >= pageSize;
                    refreshView.setRefreshEnabled(refreshEnable);
                } else if (direct == 2) {
                    // A new page opened at the target message may have older messages before it,
                    // so refresh is turned back on.
                    if (isNewPage) {
                        refreshEnable = true;
                        refreshView.setRefreshEnabled(refreshEnable);
                    }
                    // A request from id 0 or a short reply marks the list as ending at the newest
                    // message; from then on live messages are appended, and the pool is dropped
                    // because this page already covers it.
                    loadEnable = id != 0 && broadcastBeen != null && broadcastBeen.size() >= pageSize;
                    footer.setLoadEnable(loadEnable);
                    if (!loadEnable) {
                        synchronized (lock) {
                            messagePool.clear();
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network or parse failure: the running flags are cleared, and when the device has
                // a connection the list is treated as being at its newest end.
                if (context == null || context.isFinishing()) {
                    return;
                }
                context.cancelProgressDialog();
                refreshView.refreshComplete();
                footer.loadMoreComplete();
                boolean connect = PhoneHelper.getInstance().isNetworkAvailable();
                if (connect) {
                    loadEnable = false;
                    loadingView.setProgress(false, false, R.string.broadcast_chat_all_empty);
                } else {
                    loadingView.setProgress(false, true, R.string.msg_network_error);
                }
                if (!connect) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * Routes every click in the input bar and on the new-message badge.
     */
    @OnClick({R.id.tv_send, R.id.iv_emoji_insert, R.id.iv_comic_insert, R.id.iv_topic_insert, R.id.iv_at_insert, R.id.ll_edit_part, R.id.ll_trumpet, R.id.tv_news_num})
    public void onViewClicked(View view) {
        Utils.noMultiClick(view);
        int id = view.getId();
        // Sending needs a logged-in user whose type is not "device"; anyone else is sent to login,
        // and a successful login refreshes the trumpet count through FROM_LOGIN.
        if (id == R.id.tv_send) {
            //发送 & 判断登录
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
                sendHorn();
            } else {
                startActivityForResult(new Intent(context, LoginAccountUpActivity.class), FROM_LOGIN);
            }
        } else if (id == R.id.iv_emoji_insert) {
            //插入表情
            onEditStatusChanged(EDIT_TYPE_EMOJI, curEditType != EDIT_TYPE_EMOJI);
        } else if (id == R.id.iv_comic_insert) {
            //插入漫画
            insertComic();
        } else if (id == R.id.iv_topic_insert) {
            //插入话题
            insertTopic();
        } else if (id == R.id.iv_at_insert) {
            //插入联系人
            insertUser();
        } else if (id == R.id.ll_trumpet) {
            //购买喇叭
            buyTrumpet();
        } else if (id == R.id.tv_news_num) {
            //最新消息
            if (!loadEnable) {
                // At the newest end the timer has already appended pooled messages, so the pool,
                // with any not yet flushed, is dropped and the list jumps to the bottom; otherwise
                // the latest page is reloaded.
                synchronized (lock) {
                    messageNums = 0;
                    messagePool.clear();
                    tvNewsNum.setVisibility(View.GONE);
                    canContentView.scrollBy(0, canContentView.computeVerticalScrollRange());
                }
            } else {
                context.showProgressDialog("");
                loadEnable = true;
                getBroadcasts(true, 0, 1);
            }
        }
    }

    //--------------------------------------喇叭-------------------------------------------------

    /**
     * 购买喇叭
     */
    private void buyTrumpet() {
        // Does nothing until the prop list has loaded through getPropAndCouponData.
        if (propDetailBeanList == null || propDetailBeanList.isEmpty()) {
            return;
        }

        // The dialog builder is created once and reused; later opens only pass in the current
        // coupon list, which purchases and coupon events can change.
        if (builder == null) {
            builder = new MyExperienceBottleDialog.Builder(context, MyExperienceBottleDialog.PropType.XLB);
            builder.setPropDetailBeanList(propDetailBeanList).setCouponDetailBeanList(couponDetailBeanList).setOnClickBuyExpBottleListener(new MyExperienceBottleDialog.OnClickBuyExpBottleListener() {
                @Override
                public void onClickBuyExpBottle(StoreBuyConfirmDialog dialog, PropDetailBean propDetailBean, int number, int count, double payAmount, int couponId) {
                    // A purchase with a count of zero or less is ignored.
                    if (count <= 0) {
                        return;
                    }
                    doPurchase(propDetailBean, number, count, payAmount, couponId);
                }
            }).setOnClickNeedBuyDYJListener(new MyExperienceBottleDialog.OnClickNeedBuyDYJListener() {
                @Override
                public void OnClickNeedBuyDYJ(MyExperienceBottleDialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //跳转充值
                    StoreActivity.startActivityDialog(context, 1007);
                }
            });//经验瓶对话框
        } else {
            builder.setCouponDetailBeanList(couponDetailBeanList);
        }

        // The input bar is collapsed so the keyboard or emoji panel does not cover the dialog.
        onEditStatusChanged(EDIT_TYPE_NONE, false);
        builder.show();
    }

    /**
     * Buys the chosen number of trumpets behind a dialog that cannot be cancelled, then refreshes
     * the user data through the bus.
     */
    private void doPurchase(final PropDetailBean propDetailBean, final int number, final int count, final double payAmount, final int couponId) {
        showNoCancelDialog(true, getString(R.string.store_buying));
        storeLogicCenter.getPurchaseGoods(number, count, couponId, new StoreCallback() {
            @Override
            public void onSuccess(Object data) {
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.store_buy_trumpet_success);
                // This fragment also receives the intent, so the trumpet count is fetched again
                // from the server.
                EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                // The task amount is payAmount * count cut down to a long; for example, 1.5 × 3 =
                // 4.5 gives 4.
                UserTaskNewHelper.getInstance().executeTask(context, 40, (long) (payAmount * count));
                removeUsedCoupon(couponId);
                umengPaySuccess(propDetailBean);
            }

            @Override
            public void onFailed(int type) {
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.store_buy_fail);
            }
        });
    }

    /**
     * 发送消息到喇叭
     */
    private void sendHorn() {
        // Checks run in order: a send already in flight, empty text, no trumpets (the purchase
        // dialog opens instead), then the sensitive-word count.
        if (isSending) {
            return;
        }
        Editable content = cyanEdit.getText();
        if (content == null || TextUtils.isEmpty(content.toString())) {
            PhoneHelper.getInstance().show(R.string.broadcast_chat_input_empty);
            return;
        }
        if (trumpetCount <= 0) {
            buyTrumpet();
            return;
        }
        String inputContent = content.toString();
        int filterCount = SensitiveWordsFilter.getInstance().getFilterCount(inputContent);
        // One sensitive word is allowed; two or more block the send.
        if (filterCount >= 2) {
            //敏感词不少于2个
            PhoneHelper.getInstance().show(R.string.broadcast_chat_input_illegal);
            return;
        }

        UserBean userBean = App.getInstance().getUserBean();
        String authCode = "";
        String openid = "";
        String type = "";
        if (userBean != null) {
            openid = userBean.openid;
            type = userBean.type;
            if (userBean.community_data != null) {
                authCode = userBean.community_data.authcode;
            }
        }
        context.showProgressDialog("");
        // Set only after every check has passed, and cleared in both callbacks.
        isSending = true;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("addhorn"))
                .addHeader("auth_token", authCode).add("msg_type", "text").add("content", inputContent)
                .add("openid", openid).add("type", type)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing()) {
                    return;
                }
                context.cancelProgressDialog();
                ResultBean resultBean = Utils.getResultBean(response);
                // A null result or a non-zero status counts as failure, and the server's msg is
                // shown when it has one.
                if (resultBean == null || resultBean.status != 0) {
                    String msg = getString(R.string.comment_send_failed);
                    if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                        msg = resultBean.msg;
                    }
                    PhoneHelper.getInstance().show(msg);
                } else {
                    //发表成功
                    cyanEdit.setText("");
                    // The count is lowered locally instead of being fetched again; the next
                    // getTrumpetCount call replaces it.
                    trumpetCount--;
                    tvTrumpetCount.setText(getString(R.string.broadcast_chat_trumpet_count, trumpetCount));
                    onEditStatusChanged(EDIT_TYPE_NONE, false);
                    UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.SEND_TRUMPET);
                }
                isSending = false;
            }

            @Override
            public void onFailure(int type, int code, String msg) {
                super.onFailure(type, code, msg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                context.cancelProgressDialog();
                // Failure type 2 is reported as a network error; every other type shows a generic
                // send failure.
                if (type == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.comment_send_failed);
                }
                isSending = false;
            }
        });
    }


    //--------------------------------------插入-------------------------------------------------

    private void onEditStatusChanged(int type, boolean show) {
        // Switches the input bar between none, keyboard and emoji. With show true the given mode
        // is entered; with show false, EMOJI toggles back to the keyboard and any other type
        // collapses to none. The whole body is in a try block because onPause and onPageHint also
        // call it.
        try {
            if (show) {
                curEditType = type;
                switch (type) {
                    case EDIT_TYPE_KEYBOARD:
                        faceLayout.setVisibility(View.GONE);//隐藏表情
                        // Resize mode lifts the input bar above the keyboard; emoji and none use
                        // pan mode instead.
                        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹出键盘不遮挡键盘
                        inputManager.showSoftInput(cyanEdit, InputMethodManager.SHOW_FORCED); // 显示软键盘
                        cyanEdit.requestFocus();
                        ivEmoji.setImageResource(R.mipmap.icon_samllface_line);
                        llEditPart2.setVisibility(View.VISIBLE);
                        // The list follows the keyboard down only if it was already at its last
                        // item and that item is the newest message.
                        boolean scrollToBottom = layoutManager.findLastVisibleItemPosition() == broadcastAllAdapter.getItemCount() - 1;
                        if (scrollToBottom && !loadEnable) {
                            //滚动到底部
                            canContentView.smoothScrollBy(0, canContentView.computeVerticalScrollRange());
                        }
                        break;
                    case EDIT_TYPE_EMOJI:
                        faceLayout.setVisibility(View.VISIBLE);//显示表情
                        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        // The keyboard is hidden only when the input method reports itself active.
                        if (inputManager.isActive()) {
                            //关闭软键盘
                            inputManager.hideSoftInputFromWindow(cyanEdit.getWindowToken(), 0); // 隐藏软键盘
                        }
                        ivEmoji.setImageResource(R.mipmap.icon_keyboardbutton);//切换为软键盘图标
                        llEditPart2.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // Show false with EMOJI is what the emoji button sends while the panel is open, so
                // that tap switches back to the keyboard.
                if (type == EDIT_TYPE_EMOJI) {
                    //切换到软键盘
                    curEditType = EDIT_TYPE_KEYBOARD;
                    faceLayout.setVisibility(View.GONE);
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputManager.showSoftInput(cyanEdit, InputMethodManager.SHOW_FORCED); // 显示软键盘
                    ivEmoji.setImageResource(R.mipmap.icon_samllface_line);
                    llEditPart2.setVisibility(View.VISIBLE);
                } else {
                    // Any other type collapses everything, clears focus and hides the second row
                    // of the bar.
                    curEditType = EDIT_TYPE_NONE;
                    //切换到纯文字
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    faceLayout.setVisibility(View.GONE);
                    if (inputManager.isActive()) {
                        //关闭软键盘
                        inputManager.hideSoftInputFromWindow(cyanEdit.getWindowToken(), 0); // 隐藏软键盘
                    }
                    cyanEdit.clearFocus();
                    llEditPart2.setVisibility(View.GONE);
                }
            }

            // A 20 ms delayed layout pass lets the bar settle after the window's soft-input mode
            // and visibility changes.
            llEditPart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || llEditPart == null) {
                        return;
                    }
                    llEditPart.requestLayout();
                }
            }, 20);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


    }

    /**
     * Opens the comic picker only while the text has room; checkInputLength needs at least one
     * free character.
     */
    private void insertComic() {

        if (!checkInputLength()) {
            PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_input_limit, LIMIT_LENGTH));
            return;
        }

        Intent intent = new Intent(context, BookInputActivity.class);
        intent.putExtra("type", 3);
        startActivityForResult(intent, FROM_COMIC);
    }

    /**
     * Same room check as for comics, then opens the topic search.
     */
    private void insertTopic() {

        if (!checkInputLength()) {
            PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_input_limit, LIMIT_LENGTH));
            return;
        }

        Intent intent = new Intent(context, CircleSearchTopicActivity.class);
        startActivityForResult(intent, FROM_TOPIC);
    }

    /**
     * The room check is skipped when the user typed '@', since insertAtUser later removes that
     * '@'.
     */
    private void insertUser() {

        if (!checkInputLength() && !isInputAt) {
            PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_input_limit, LIMIT_LENGTH));
            return;
        }

        Intent intent = new Intent(context, CircleContactsActivity.class);
        startActivityForResult(intent, FROM_SEARCH_USER);
    }

    /**
     * True while the normalised text is shorter than LIMIT_LENGTH; 29 characters pass and 30 do
     * not.
     */
    private boolean checkInputLength() {
        String text = cyanEdit.getText().toString();
        text = text.replaceAll("(\\[topicId:[\\S]+?\\])|(\\[url:[\\S]+?\\])", "")
                .replaceAll("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>", "@");
        return text.length() < LIMIT_LENGTH;
    }

    //--------------------------------------结果回调-------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the results of the pickers and of login; a missing or cancelled result leaves
        // the text as it was.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FROM_COMIC:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                String text = null, bookId = null;
                if (data.hasExtra("intent_id")) {
                    bookId = data.getStringExtra("intent_id");
                }
                if (data.hasExtra("intent_title")) {
                    text = data.getStringExtra("intent_title");
                }
                if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(text)) {
                    return;
                }

                // Unlike the watcher, this length check only strips tags and keeps anchors at full
                // length, then adds the title in 《》; 20 + 9 = 31 is rejected, while an empty box
                // accepts a title of any length.
                String cur = cyanEdit.getText().toString().replaceAll("(\\[topicId:[\\S]+?\\])|(\\[url:[\\S]+?\\])", "");
                int length = (cur + "《" + text + "》").length();
                if (!TextUtils.isEmpty(cur) && length > LIMIT_LENGTH) {
                    PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_input_limit, LIMIT_LENGTH));
                    return;
                }

                SpannableString spannableString = FaceConversionUtil.insertComic(context, cyanEdit, bookId, text, 16);
                // The span is inserted at the cursor, not at the end.
                cyanEdit.getText().insert(cyanEdit.getSelectionStart(), spannableString);
                break;
            case FROM_TOPIC:
                // The topic picker is expected to answer with FROM_TOPIC as its result code, and a
                // topic id of 0 counts as no topic.
                if (resultCode != FROM_TOPIC || data == null) {
                    return;
                }
                int topicId = 0;
                text = null;
                if (data.hasExtra("intent_id")) {
                    topicId = data.getIntExtra("intent_id", 0);
                }
                if (data.hasExtra("intent_title")) {
                    text = data.getStringExtra("intent_title");
                }
                if (topicId == 0 || TextUtils.isEmpty(text)) {
                    return;
                }

                cur = cyanEdit.getText().toString().replaceAll("(\\[topicId:[\\S]+?\\])|(\\[url:[\\S]+?\\])", "");
                // The topic title counts with its two '#' marks, under the same rule as comics.
                length = (cur + "#" + text + "#").length();
                if (!TextUtils.isEmpty(cur) && length > LIMIT_LENGTH) {
                    PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_input_limit, LIMIT_LENGTH));
                    return;
                }

                spannableString = FaceConversionUtil.insertTopic(context, cyanEdit, String.valueOf(topicId), text, 16);
                cyanEdit.getText().insert(cyanEdit.getSelectionStart(), spannableString);
                break;
            case FROM_SEARCH_USER:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                String userId = null, userName = null;
                int level = 0;
                if (data.hasExtra("intent_id")) {
                    userId = data.getStringExtra("intent_id");
                }
                if (data.hasExtra("intent_title")) {
                    userName = data.getStringExtra("intent_title");
                }
                if (data.hasExtra("intent_other")) {
                    level = data.getIntExtra("intent_other", 0);
                }

                MyContactsBean contactsBean = null;
                // The JSON bean is preferred; if it is empty or fails to parse, a bean is built
                // from the separate id, name and level extras.
                if (data.hasExtra("intent_bean")) {
                    try {
                        String bean = data.getStringExtra("intent_bean");
                        contactsBean = !TextUtils.isEmpty(bean) ? JSON.parseObject(bean, MyContactsBean.class) : null;
                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                    if (contactsBean == null) {
                        contactsBean = new MyContactsBean();
                        contactsBean.uid = userId;
                        contactsBean.uname = userName;
                        contactsBean.ulevel = level;
                    }
                }

                // false means the keyboard is not reopened inside insertAtUser; it is reopened
                // just below instead.
                insertAtUser(contactsBean, false);

                showKeyboard();
                break;
            case FROM_LOGIN:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                getTrumpetCount();
                break;
        }
    }

    /**
     * Focuses the input and shows the keyboard 200 ms later; it does nothing when the activity is
     * finishing or the views are gone.
     */
    public void showKeyboard() {
        if (context == null || context.isFinishing() || cyanEdit == null) {
            return;
        }
        cyanEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取焦点并弹出软键盘
                cyanEdit.requestFocus();
                context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputManager.showSoftInput(cyanEdit, InputMethodManager.SHOW_FORCED); // 显示软键盘
            }
        }, 200);
    }

    /**
     * Inserts a mention span followed by a space. needOpenKeyBoard only adds a showKeyboard call
     * first; the checks and insertion are the same in both branches.
     */
    private void insertAtUser(MyContactsBean contactsBean, boolean needOpenKeyBoard) {
        if (contactsBean == null || cyanEdit == null) {
            return;
        }
        // Both the id and the name are needed for the anchor.
        if (TextUtils.isEmpty(contactsBean.uid) || TextUtils.isEmpty(contactsBean.uname)) {
            return;
        }
        Editable editable = cyanEdit.getText();
        // When the mention came from a typed '@', that trailing '@' is deleted so the mention
        // takes its place.
        if (editable != null && isInputAt) {
            int editEnd = editable.length();
            if (editEnd > 0) {
                int curLength = editEnd;
                if (editable.charAt(curLength - 1) == '@') {
                    editable.delete(curLength - 1, editEnd);
                }
            }
        }

        // At most three mentions are allowed; a fourth is refused with a toast.
        if (cyanEdit.getText() != null && FaceConversionUtil.parseAtUserCount(cyanEdit.getText().toString()) >= 3) {
            PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_at_limit));
        } else if (!needOpenKeyBoard) {
            int length = 0;
            if (cyanEdit.getText() != null) {
                String text = cyanEdit.getText().toString();
                text = text.replaceAll("(\\[topicId:[\\S]+?\\])|(\\[url:[\\S]+?\\])", "")
                        .replaceAll("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>", "@");
                length = text.length();
            }
            // Adds 2 for the new mention, which counts as one '@', and its trailing space; 28 + 2
            // fits the limit of 30, while 29 + 2 does not.
            length += 2;
            if (length > LIMIT_LENGTH) {
                PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_input_limit, LIMIT_LENGTH));
            } else {
                SpannableString spannableString = FaceConversionUtil.insertAtUser(context, cyanEdit, contactsBean.uid, contactsBean.uname);
                cyanEdit.getText().insert(cyanEdit.getSelectionStart(), spannableString);
                cyanEdit.getText().insert(cyanEdit.getSelectionStart(), " ");
                // The contact is recorded after a successful insert only.
                CommunityShareImageHelper.insertContactsRecord(contactsBean);
            }
        } else {
            showKeyboard();
            int length = 0;
            if (cyanEdit.getText() != null) {
                String text = cyanEdit.getText().toString();
                text = text.replaceAll("(\\[topicId:[\\S]+?\\])|(\\[url:[\\S]+?\\])", "")
                        .replaceAll("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>", "@");
                length = text.length();
            }
            length += 2;
            if (length > LIMIT_LENGTH) {
                PhoneHelper.getInstance().show(getResources().getString(R.string.broadcast_chat_input_limit, LIMIT_LENGTH));
            } else {
                SpannableString spannableString = FaceConversionUtil.insertAtUser(context, cyanEdit, contactsBean.uid, contactsBean.uname);
                cyanEdit.getText().insert(cyanEdit.getSelectionStart(), spannableString);
                cyanEdit.getText().insert(cyanEdit.getSelectionStart(), " ");
                CommunityShareImageHelper.insertContactsRecord(contactsBean);
            }
        }
    }

    //--------------------------------------其他-------------------------------------------------

    /**
     * 获取用户喇叭数量
     */
    private void getTrumpetCount() {
        // Without a user no request is made and the shown count stays as it was.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getusernumbytype"))
                .add("openid", userBean.openid).add("type", userBean.type).setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null || resultBean.status != 0) {
                            return;
                        }
                        List<UserNumBean> numBeen = new ArrayList<>();
                        try {
                            // If parsing throws, the empty list is kept and the count becomes 0.
                            numBeen = JSON.parseArray(resultBean.data, UserNumBean.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        trumpetCount = 0;
                        for (UserNumBean numBean : numBeen) {
                            // Only the entry of type 1006 is read; the same value selects the
                            // goods in getObservablePropData.
                            if (numBean.type == 1006) {
                                trumpetCount = numBean.number;
                                break;
                            }
                        }
                        tvTrumpetCount.setText(getString(R.string.broadcast_chat_trumpet_count, trumpetCount));
                    }

                    @Override
                    public void onFailure(int code, int error, String message) {
                        super.onFailure(code, error, message);
                    }
                });
    }

    /**
     * 表情
     */
    private void setupEmojiData() {
        // Builds the emoji pager: the first tab is an image given by resource URI, the second a
        // text label.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(new CyanExpressionFragment());
        fragments.add(CustomExpressionFragment.newInstance(null));

        final String tabs[] = new String[2];
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabs[0] = "res:///" + R.drawable.svg_comment_emoji;
        tabs[1] = getResources().getString(R.string.msg_emoticons);
        tabPager.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(75));
        tabPager.setTabs(viewPager, tabs, App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_nomal)
                , App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_selected));
    }

    /**
     * Reads the body only for a successful response; reading it also consumes the body, and any
     * failure gives an empty string, which getBroadcasts then treats as a failed parse.
     */
    private String dealResponse(Response responseBody) {
        StringBuffer sb = new StringBuffer();
        try {
            if (responseBody != null && responseBody.isSuccessful()) {
                sb.append(responseBody.body().string());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and emoji panel whenever the screen leaves the foreground.
        onEditStatusChanged(EDIT_TYPE_NONE, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed here so that a change of login is picked up when the screen returns.
        userId = SetConfigBean.getCurrentUserId(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored mention id so it does not come back on the next visit.
        PreferenceUtil.putString("BROAD_CAST_ID", "", App.getInstance());
    }

    /**
     * Collapses the input bar in the same way as onPause.
     */
    public void onPageHint() {
        onEditStatusChanged(EDIT_TYPE_NONE, false);
    }

    //----------------------------------------------------支付------------------------------------------------------------

    /**
     * 友盟支付统计
     */
    private void umengPaySuccess(PropDetailBean propDetailBean) {
        // Reports a successful purchase to analytics with the prop id, name and price; a failure
        // here is caught and only printed.
        if (propDetailBean != null) {
            try {
                UmengCommonPvBean umengMode = new UmengCommonPvBean();
                umengMode.prop_id = String.valueOf(propDetailBean.id);
                umengMode.prop_name = propDetailBean.type_name;
                UMengHelper.getInstance().onEventPaySuccess(String.valueOf(propDetailBean.price), umengMode);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Fetches the trumpet goods and the coupon list in parallel and handles them together. Each
     * source emits exactly one bundle and never completes, so the count of received bundles, not
     * onComplete, marks the end. For example, coupons arriving first set couponList with count 1,
     * and the prop bundle then brings count to 2 and triggers onDataComplete.
     */
    public void getPropAndCouponData() {
        Observable.mergeArray(getObservablePropData(), getObservableCouponData()).subscribe(new Observer<Bundle>() {

            private int count = 0;
            private int type = 0;
            private int code = 0;
            private String propList, couponList;

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bundle bundle) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Bundles that arrive while the activity is finishing are not counted, so
                // onDataComplete is then never reached.
                count++;
                String url = bundle.getString("url");
                String result = bundle.getString("result");
                // Only failure bundles carry type and code; a success bundle leaves the earlier
                // values, starting from 0.
                if (bundle.containsKey("type")) {
                    type = bundle.getInt("type");
                }
                if (bundle.containsKey("code")) {
                    code = bundle.getInt("code");
                }
                try {
                    if (!TextUtils.isEmpty(url)) {
                        // Results are routed by their url key, so the order in which they arrive
                        // does not matter.
                        switch (url) {
                            case "shop_getshopgoodsdetail":
                                propList = result;
                                break;
                            case "shop_getdiscountcoupon":
                                couponList = result;
                                break;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (count == 2) {
                    onDataComplete(propList, couponList, type, code);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A non-zero type means one of the two requests failed; nothing is parsed then and the earlier
     * lists are kept.
     */
    public void onDataComplete(final String propList, final String couponList, int type, int code) {
        if (type != 0) {
            return;
        }
        try {
            runResultOnThread(propList, couponList);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Parses both replies on a pool thread and assigns the fields that buyTrumpet reads; each list
     * is replaced only when its own status is 0.
     */
    private void runResultOnThread(final String propListStr, final String couponListStr) {
        ThreadPool.getInstance().submit(new Job<Boolean>() {

            @Override
            public Boolean run() {
                try {
                    ResultBean resultBean = Utils.getResultBean(propListStr);
                    if (resultBean != null && resultBean.status == 0) {
                        propDetailBeanList = JSONArray.parseArray(resultBean.data, PropDetailBean.class);
                    }

                    resultBean = Utils.getResultBean(couponListStr);
                    if (resultBean != null && resultBean.status == 0) {
                        // The coupon reply wraps the list one level deeper, in
                        // CouponListBean.data.
                        CouponListBean listBean = JSON.parseObject(resultBean.data, CouponListBean.class);
                        if (listBean != null) {
                            couponDetailBeanList = listBean.data;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return true;
            }
        }, null);
    }

    /**
     * Wraps the goods request for 1006 in an Observable that emits the raw reply, or a failure
     * bundle with a null result.
     */
    public Observable<Bundle> getObservablePropData() {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {
                storeLogicCenter.getShopGoodsDetailNotParse(1006, new StoreCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        onResult(emitter, object.toString(), "shop_getshopgoodsdetail");
                    }

                    @Override
                    public void onFailed(int type) {
                        onResult(emitter, "shop_getshopgoodsdetail", type, 0);
                    }
                });
            }
        });
    }

    /**
     * Wraps the discount-coupon request in the same way, using the same arguments as the coupon
     * refresh in onCanBus.
     */
    public Observable<Bundle> getObservableCouponData() {
        return Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {
                storeLogicCenter.getDiscountCouponNotParse(1, 9999, 1, new StoreCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        onResult(emitter, object.toString(), "shop_getdiscountcoupon");
                    }

                    @Override
                    public void onFailed(int type) {
                        onResult(emitter, "shop_getdiscountcoupon", type, 0);
                    }
                });
            }
        });
    }

    /**
     * Success bundle: only url and the raw result.
     */
    private void onResult(ObservableEmitter<Bundle> emitter, String result, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", result);
        emitter.onNext(bundle);
    }

    /**
     * Failure bundle: a null result, with the failure type and code for onDataComplete to check.
     */
    private void onResult(ObservableEmitter<Bundle> emitter, String url, int type, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("result", null);
        bundle.putInt("type", type);
        bundle.putInt("code", code);
        emitter.onNext(bundle);
    }

    /**
     * Parses with InitStringFieldAsEmpty so missing string fields come back as "" instead of null;
     * null or empty input, or a parse error, gives null.
     */
    public static ResultBean getResultBean(Object response) {
        ResultBean resultBean = null;
        try {
            if (response != null && !TextUtils.isEmpty(response.toString())) {
                resultBean = JSON.parseObject(response.toString(), ResultBean.class, new Feature[]{Feature.InitStringFieldAsEmpty});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Removes only the first coupon whose id matches, so a used coupon is not offered again.
     */
    private void removeUsedCoupon(int couponId) {
        if (couponDetailBeanList != null && !couponDetailBeanList.isEmpty()) {
            for (int i = 0; i < couponDetailBeanList.size(); i++) {
                if (couponDetailBeanList.get(i).id == couponId) {
                    couponDetailBeanList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Posted so the banner has been measured; it starts moved right by its own width and then
     * slides in, and nothing happens while its width is still 0.
     */
    private void setAtMePop() {
        rlAtMePop.post(new Runnable() {
            @Override
            public void run() {
                int width = rlAtMePop.getMeasuredWidth();
                if (width <= 0) {
                    return;
                }
                rlAtMePop.setTranslationX(width);
                setAtMePopTouchListener(width);
                setAtMePopVisible();
            }
        });

    }

    /**
     * Lets the banner be dragged right to dismiss it or tapped to jump to the mentioned message;
     * it returns true, so it takes every touch.
     */
    public void setAtMePopTouchListener(final int width) {
        rlAtMePop.setOnTouchListener(new View.OnTouchListener() {

            boolean isMove;
            float xOnScreen;
            float yOnScreen;
            float xOnDelt;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            yOnScreen = motionEvent.getY();
                            xOnScreen = motionEvent.getX();
                            xOnDelt = view.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moves before a recorded down position are ignored.
                            if (yOnScreen <= 0 || xOnScreen <= 0) {
                                break;
                            }
                            float curyOnScreen = motionEvent.getY();
                            float curxOnScreen = motionEvent.getX();
                            float yOnDelt = curyOnScreen - yOnScreen;
                            float xOnDelt = curxOnScreen - xOnScreen;
                            yOnScreen = curyOnScreen;
                            xOnScreen = curxOnScreen;

                            // Only drags that are mostly horizontal move the banner; inside this
                            // case the local xOnDelt is the step, while this.xOnDelt still holds
                            // the view's x at touch-down.
                            if (Math.abs(xOnDelt) > Math.abs(yOnDelt)) {
                                //左右滚动
                                float curX = view.getX();
                                float x = curX + xOnDelt;
                                // The banner can only move right of its start position and by less
                                // than its width per step.
                                if (x > this.xOnDelt && x < curX + width) {
                                    view.setX(x);
                                    isMove = true;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            float curyDOnScreen = motionEvent.getY();
                            float curxDOnScreen = motionEvent.getX();
                            float xDelt = Math.abs(curxDOnScreen - xOnScreen);
                            float yDelt = Math.abs(curyDOnScreen - yOnScreen);
                            float touchSlop = ViewConfiguration.getTouchSlop();
                            // Any drag or movement beyond the touch slop counts as a swipe: past
                            // 110% of the start x it closes, so a start x of 500 closes beyond
                            // 550; otherwise it springs back.
                            if (isMove || xDelt >= touchSlop || yDelt >= touchSlop) {
                                if (view.getX() > this.xOnDelt * 1.1f) {
                                    //关闭
                                    closeAtMePop(width);
                                } else {
                                    rlAtMePop.animate().translationX(0).start();
                                }
                            } else if (context != null && !context.isFinishing() && rlAtMePop != null) {
                                //回到@位置
                                isAtMeClick = true;
                                // A tap scrolls to the first loaded message whose id is braodId
                                // and sets isAtMeClick so the idle scroll state highlights it.
                                if (broadcastAllAdapter != null && !CommunityUtils.isEmpty(broadcastAllAdapter.getList())) {
                                    for (int i = 0; i < broadcastAllAdapter.getList().size(); i++) {
                                        if (braodId == broadcastAllAdapter.getList().get(i).id) {
                                            canContentView.smoothScrollToPosition(i);
                                            break;
                                        }
                                    }
                                }
                                closeAtMePop(width);
                            }
                            isMove = false;
                            break;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Slides the banner right by width and makes it INVISIBLE when the animation ends;
     * setAtMePopVisible uses INVISIBLE as the hidden state.
     */
    public void closeAtMePop(int width) {
        if (context == null || context.isFinishing() || rlAtMePop == null) {
            return;
        }
        if (rlAtMePop.getVisibility() == View.VISIBLE) {
            rlAtMePop.animate().translationX(width).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (context == null || context.isFinishing() || rlAtMePop == null) {
                        return;
                    }
                    rlAtMePop.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    /**
     * Shows the banner only if it is hidden; clearing the listener keeps a close listener from an
     * earlier close from hiding it again when this animation ends.
     */
    public void setAtMePopVisible() {
        if (rlAtMePop.getVisibility() == View.INVISIBLE) {
            rlAtMePop.setVisibility(View.VISIBLE);
            rlAtMePop.animate().translationX(0).setListener(null).start();
        }
    }

    /**
     * A count of 0 changes nothing, so hiding the badge is left to the callers; counts above 99
     * are shown as "99+", so 150 shows as 99+.
     */
    public void setNewsNumPop(int messageNums) {
        if (tvNewsNum == null || messageNums == 0) {
            return;
        }
        if (tvNewsNum.getVisibility() == View.GONE) {
            tvNewsNum.setVisibility(View.VISIBLE);
        }
        if (messageNums > 99) {
            tvNewsNum.setText("99+条新消息");
        } else {
            tvNewsNum.setText(messageNums + "条新消息");
        }
    }

    /**
     * Loads the user id only when the cached one is empty, so a message event that arrives before
     * onResume still has an id to compare.
     */
    private String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = SetConfigBean.getCurrentUserId(context);
        }
        return userId;
    }
}
