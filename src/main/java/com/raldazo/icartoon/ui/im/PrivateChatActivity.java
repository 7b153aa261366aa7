/*
 * Runs a one-to-one chat screen. Stored messages are read from the database twenty at a time and
 * placed, oldest first, into the single item list owned by PrivateChatAdapter. New rows are
 * appended when event-bus intents report a sent message, a send receipt or a received message. A
 * time separator row is inserted wherever two neighbouring messages are more than five minutes
 * apart, and a warning tip row follows each incoming text that contains a URL. Text is sent
 * through PrivateChatLogic; images are first resized and saved as pending rows on a worker thread,
 * then uploaded, then sent with their remote URL. The other user's profile is fetched over HTTP,
 * and its status decides stranger handling and whether image upload is unlocked.
 */
package com.raldazo.icartoon.ui.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.IMMessageItemBean;
import com.raldazo.icartoon.model.OtherHeadInfoBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean;
import com.raldazo.icartoon.model.db.ImMsgBodyBean_Table;
import com.raldazo.icartoon.ui.adapter.PrivateChatAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleImageUploadCenter;
import com.raldazo.icartoon.ui.im.holder.ChatHolder;
import com.raldazo.icartoon.ui.im.model.OperationCode;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.BitmapUtils;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.emoji.PanelEmojiLayout;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.icartoon.view.imagepicker.ImagePicker;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;
import com.raldazo.icartoon.view.keyboard.util.KPSwitchConflictUtil;
import com.raldazo.icartoon.view.keyboard.util.KeyboardUtil;
import com.raldazo.icartoon.view.keyboard.widget.KPSwitchPanelFrameLayout;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateChatActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.footer)
    CanRecyclerViewHeaderFooter footer;
    @BindView(R.id.header)
    CanRecyclerViewHeaderFooter header;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty rvChatRecords;
    @BindView(com.raldazo.icartoon.R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.iv_image_lock)
    ImageView ivUploadLock;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.cyan_edit)
    EmojiEditText cyanEdit;
    @BindView(R.id.message_send)
    TextView messageSend;
    @BindView(R.id.panel_root)
    KPSwitchPanelFrameLayout panelRoot;
    @BindView(R.id.refresh)
    CanRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    MyToolBar toolBar;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.user_tag)
    SimpleDraweeView userTag;
    /**
     * Emoji panel created in initView and added to panelRoot at a fixed height; its callbacks
     * insert or delete text at the cursor of cyanEdit.
     */
    private PanelEmojiLayout panelEmojiLayout;
    private LinearLayoutManagerFix layoutManager;
    /**
     * Uid of the other party, read from the "intent_id" extra; zero makes initView finish. It
     * filters database queries and every incoming event.
     */
    private long targetUid;
    private UserBean mUserBean;
    private OtherHeadInfoBean mOtherUserInfo;
    /**
     * Fallback stranger flag used when mOtherUserInfo is null. It starts from the "intent_type"
     * extra and is overwritten by the profile status, follow-change events and message-action
     * updates.
     */
    private boolean targetIsStranger;
    private PrivateChatAdapter privateMessageAdapter;
    /**
     * Own uid, parsed from mUserBean.Uid only when that string is numeric; otherwise it stays 0
     * and initView finishes the activity.
     */
    private long meUid;
    /**
     * Created lazily on the first upload (or resend) and reused for every later image in this
     * chat.
     */
    private CircleImageUploadCenter circleImageUploadCenter;
    /**
     * Request code for the image picker; onActivityResult processes only results that carry this
     * code.
     */
    private final int REQUEST_IMAGE_SELECT = 10001;
    /**
     * Upper bound on create_time for paged queries, fixed when the chat opens. Paging therefore
     * never re-reads messages stored after opening; those reach the list through events instead.
     */
    private long timeFlag;
    /**
     * Count of database rows already paged in; each fetch skips this many rows and then adds the
     * number it got.
     */
    private int offset=0;

    /**
     * Returns false and opens the login screen with request code 101 when no user is logged in.
     * Otherwise it starts the chat with the target id, the current user bean and the stranger flag
     * under the keys initView reads, and returns true.
     */
    public static boolean startActivity(Context context, long id, boolean isStranger) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            Intent intent = new Intent(context, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, context, intent, 101);
            return false;
        }
        Intent intent = new Intent(context, PrivateChatActivity.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("intent_bean", userBean);
        intent.putExtra("intent_type", isStranger);
        Utils.startActivity(null, context, intent);
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_private_chat);
        ButterKnife.bind(this);
        // The loading view stays up until getOtherUserInfo gets a response or a failure; both
        // paths hide it.
        loadingView.setProgress(true, false, "");

        Intent intent = getIntent();
        // A missing extra gives 0, which the check below treats as invalid.
        targetUid = intent.getLongExtra("intent_id", 0);
        mUserBean = (UserBean) intent.getSerializableExtra("intent_bean");
        boolean numeric = Utils.isNumeric(mUserBean.Uid);
        if (numeric) {
            meUid = Long.valueOf(mUserBean.Uid);
        }
        // All three values are required. Finishing here skips all remaining setup, including the
        // target registration and the first fetch.
        if (mUserBean == null || targetUid == 0 || meUid == 0) {
            finish();
            return;
        }

        // When the extra is missing, the target counts as a stranger until the profile says
        // otherwise.
        targetIsStranger = intent.getBooleanExtra("intent_type", true);

        //标题颜色
        tvUserName.setTextColor(toolBar.isWhiteToolbar() ? App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3) : getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));

        //上传隐藏
        ivUploadLock.setVisibility(View.VISIBLE);
        // Image upload starts dimmed and locked; getOtherUserInfo unlocks it only when the profile
        // status is 2.
        ivUpload.setAlpha(0.7F);

        //当前聊天的对面的targetUid
        PrivateChatLogic.getInstance().setCurrentTargetUid(targetUid);

        //获取对方用户信息
        getOtherUserInfo();

        //设置设置按钮
        if (PlatformBean.isKmh()) {
            // The settings icon is used as it is when PlatformBean.isKmh() is true, tinted with
            // the primary theme colour when isMht() is true, and tinted white otherwise.
            toolBar.setImageRight(com.raldazo.icartoon.R.mipmap.ico_chat_setting);
        } else if (PlatformBean.isMht()) {
            Drawable ico = getResources().getDrawable(com.raldazo.icartoon.R.mipmap.ico_chat_setting);
            ico = Utils.tintDrawable(ico, getResources().getColor(com.raldazo.icartoon.R.color.themePrimary));
            toolBar.setImageRight(ico);
        } else {
            Drawable ico = getResources().getDrawable(com.raldazo.icartoon.R.mipmap.ico_chat_setting);
            ico = Utils.tintDrawable(ico, getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            toolBar.setImageRight(ico);
        }

        //表情包
        panelEmojiLayout = new PanelEmojiLayout(context);
        // The panel height is a fixed 195dp converted to pixels; it does not follow the keyboard
        // height.
        int panelHeight = PhoneHelper.getInstance().dp2Px(195);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight);
        panelRoot.addView(panelEmojiLayout, layoutParams);

        //消息数据源
        layoutManager = new LinearLayoutManagerFix(context, 1, false);
        // The list is vertical and not reversed, so index 0 is the oldest loaded row and the
        // highest index is the bottom of the chat.
        rvChatRecords.setLayoutManager(layoutManager);
        header.attachTo(rvChatRecords, true);
        footer.attachTo(rvChatRecords, false);
        privateMessageAdapter = new PrivateChatAdapter();
        rvChatRecords.setAdapter(privateMessageAdapter);

        //刷新控件
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDuration(0);

        //初始化聊天数据源
        timeFlag = System.currentTimeMillis();
        // timeFlag is set just before the first page is read, so every later page uses the same
        // cutoff.
        fetchChatData();
    }

    /**
     * Reads the next older page and merges it into the adapter. The query keeps rows owned by
     * meUid, created at or before timeFlag, and sent by or to targetUid; it sorts them newest
     * first, skips offset rows and takes at most 20. Example with 45 stored messages: the first
     * call gets the newest 20 (offset 0 to 20), the next refresh gets 20 more (20 to 40), and the
     * third gets 5 (40 to 45). Because 5 is fewer than 20, that call also adds a top time row and
     * disables pull-to-refresh.
     */
    private void fetchChatData() {
            List<ImMsgBodyBean> selectData = DBHelper.getInstance(false, ImMsgBodyBean.class)
                    .is(false, ImMsgBodyBean_Table.uid.eq(meUid))
                    .is(false,ImMsgBodyBean_Table.create_time.lessThanOrEq(timeFlag))
                    .is(false, OperatorGroup.clause().orAll(ImMsgBodyBean_Table.from_uid.eq(targetUid), ImMsgBodyBean_Table.to_uid.eq(targetUid)))
                    .orderBy(ImMsgBodyBean_Table.create_time,false)
                    .offset(offset)
                    .limit(20).list();

            // Offset grows by every row returned, including rows the loop later skips, so skipped
            // rows are never read again.
            if (CommunityUtils.isNotEmpty(selectData)){
                offset = offset + selectData.size();
            }
            List<IMMessageItemBean> list = new ArrayList<>();
            if (CommunityUtils.isNotEmpty(selectData)) {
                // selectData is newest first, so walking it backwards builds the list oldest
                // first, matching display order.
                for (int i = selectData.size() - 1; i >= 0; i--){
                    ImMsgBodyBean message = selectData.get(i);
                    IMMessageItemBean item = new IMMessageItemBean();

                    //自己发的消息
                    if (message.from_uid == meUid) {
                        //图片
                        if ("image".equals(message.type)) {
                            item.type = ChatHolder.TYPE_MESSAGE_IMAGE_MINE;
                        } else {
                            item.type = ChatHolder.TYPE_MESSAGE_TEXT_MINE;
                        }

                        // Own messages loaded with a non-zero sendStatus are shown with sendStatus
                        // 0 and ret 1. The change is made only on the in-memory object; nothing is
                        // saved here.
                        if (message.sendStatus != 0) {
                            message.sendStatus = 0;
                            message.ret = 1;//这里初始化ret为1
                        }
                    } else if (message.from_uid == targetUid) {//对方发的消息
                        //图片
                        if ("image".equals(message.type)) {
                            item.type = ChatHolder.TYPE_MESSAGE_IMAGE_TARGET;
                        } else {
                            item.type = ChatHolder.TYPE_MESSAGE_TEXT_TARGET;
                        }
                    } else {
                        //无效的消息
                        continue;
                    }
                    // Rows sent by neither side were dropped by the continue above, so only
                    // messages from meUid or targetUid get here.
                    item.message = message;
                    //聊天数据
                    if (TextUtils.isEmpty(message.content) && !TextUtils.isEmpty(message.msg)) {
                        //撤回消息
                        item.type = ChatHolder.TYPE_MESSAGE_TIPS;
                    }else {
                        // Index i+1 is the next older message in the newest-first page, which is
                        // the one shown just above. Example: the older message is at 10:00:00 and
                        // this one at 10:06:00; the gap is 360000 ms, which is more than 300000,
                        // so a time row for 10:06 goes first. The oldest message of a page (i =
                        // size-1) never gets a separator here, and neither do recalled tip rows.
                        if (i+1 < selectData.size()){
                            ImMsgBodyBean messageNext = selectData.get(i+1);
                            //在5分钟以上   加时间
                            if (message.create_time - messageNext.create_time > 300000L) {
                                IMMessageItemBean imMessageItem = new IMMessageItemBean();
                                imMessageItem.type = ChatHolder.TYPE_MESSAGE_TIME;
                                imMessageItem.createTime = message.create_time;
                                list.add(imMessageItem);
                            }
                        }
                    }
                    // The message is appended after its optional time row, so the separator sits
                    // directly above it.
                    list.add(item);


                    //url提示文案
                    if (message.from_uid == targetUid && message.type.equals("text") && FaceConversionUtil.hasUrlInside(message.content)) {
                        // The local tip row has no message object. It follows each incoming text
                        // whose content contains a URL, both here and in handleMessageReceived.
                        IMMessageItemBean messageTips = new IMMessageItemBean();
                        messageTips.type = ChatHolder.TYPE_MESSAGE_TIPS_LOCAL;
                        messageTips.tips = getString(com.raldazo.icartoon.R.string.im_url_remind);
                        list.add(messageTips);
                    }
                }
            }
            //首次数据判断
            if (privateMessageAdapter.getItemCount() <= 0 ) {
                // First load: the page becomes the whole list. scrollToPosition subtracts one, so
                // passing list.size() scrolls to the last row.
                privateMessageAdapter.setList(list);
                scrollToPosition(list.size());
            } else {
                // Later pages are older, so they are prepended at index 0; the range insert shifts
                // existing rows down by list.size() without a full redraw.
                privateMessageAdapter.getList().addAll(0,list);
                privateMessageAdapter.notifyItemRangeInserted(0,list.size());
            }
            // A short page means the start of history is reached. A time row stamped with the
            // first row's message time is put on top (only when that row has a message), and
            // pull-to-refresh is turned off so no more pages are requested. A history of exactly
            // 20 messages reaches this only on the next refresh, which returns 0 rows.
            if (selectData.size()<20){
                List<IMMessageItemBean> chatListData = privateMessageAdapter.getList();
                if (CommunityUtils.isNotEmpty(chatListData)){
                    IMMessageItemBean imMessageItem = chatListData.get(0);
                    IMMessageItemBean timeItem = new IMMessageItemBean();
                    timeItem.type = ChatHolder.TYPE_MESSAGE_TIME;
                    //更新最后消息时间
                    if (imMessageItem.message != null) {
                        timeItem.createTime = imMessageItem.message.create_time;
                        chatListData.add(0,timeItem);
                        privateMessageAdapter.notifyItemInserted(0);
                    }
                }
                refreshLayout.setRefreshEnabled(false);
            }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        //每隔1分钟更新最新聊天消息的时间
        final RxTimerUtil instance = RxTimerUtil.getInstance();
        // Every 60 seconds, each TIME row is rebound so its displayed time text is recomputed.
        // Once the context is gone or finishing, the shared timer instance is cancelled from
        // inside its own callback.
        instance.interval(60 * 1000, new RxTimerUtil.IRxNextInterval() {
            @Override
            public void doNext(long number, RxTimerUtil rxTimerUtil) {
                if (context != null && !context.isFinishing()) {
                    List<IMMessageItemBean> list = privateMessageAdapter.getList();
                    int size = list.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            IMMessageItemBean item = list.get(i);
                            if (item.type == ChatHolder.TYPE_MESSAGE_TIME) {
                                privateMessageAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                } else {
                    instance.cancel();
                }
            }
        });

        //setting
        toolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // The analytics click event needs the loaded profile, but the settings screen
                // opens even while mOtherUserInfo is still null.
                if (mOtherUserInfo != null) {
                    UMengHelper.getInstance().onEventMyPageClick("\u804a\u5929-\u8bbe\u7f6e", null, null, null, mOtherUserInfo.Uname, mOtherUserInfo.Uid, v);
                }
                PrivateChatSettingActivity.startActivity(context, mOtherUserInfo);
            }
        });

        //adapter的监听事件
        privateMessageAdapter.setCallback(new PrivateChatAdapter.ChatItemCallback() {
            @Override
            public void onMsgResend(final IMMessageItemBean imMessageItem) {
                //关闭键盘什么的
                if (panelRoot.isVisible() || panelRoot.isKeyboardShowing()) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                    ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
                }

                //弹窗提示发送失败重发
                new CustomDialog.Builder(context)
                        .setMessage(com.raldazo.icartoon.R.string.im_send_failed)
                        .setNegativeButton(com.raldazo.icartoon.R.string.opr_cancel, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkBoxValues) {

                            }
                        })
                        .setPositiveButton(com.raldazo.icartoon.R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {

                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkBoxValues) {
                                //重发图片
                                if (imMessageItem.message.type.equals("image") && TextUtils.isEmpty(imMessageItem.message.content) && !TextUtils.isEmpty(imMessageItem.message.imageLocal)) {
                                    // An image that failed before its upload finished still has a
                                    // local path and empty content, so the file is uploaded again.
                                    // Any other message (text, or an image whose remote URL was
                                    // already set) is resent through PrivateChatLogic and marked
                                    // pending with sendStatus 1. The row is rebound in both cases.
                                    resendImage(imMessageItem);
                                } else {//重发消息
                                    PrivateChatLogic.getInstance().reSendMessage(imMessageItem.message);
                                    imMessageItem.message.sendStatus = 1;
                                }
                                privateMessageAdapter.notifyItemChanged(imMessageItem);
                            }
                        })
                        .setCancelable(false).show();
            }

            @Override
            public void onEditLongClick(View view, final ImMsgBodyBean message, final int position) {
                // For image messages the popup hides the copy option and keeps only delete.
                boolean is_image = message.type.equals("image");
                //长按弹窗
                showTipPopupWindow(view, is_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        // The raw content string, including any bracketed emoji tokens, is copied
                        // to the clipboard as plain text.
                        if (id == com.raldazo.icartoon.R.id.tip_text1) {//复制
                                ClipboardManager manager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                                manager.setPrimaryClip(ClipData.newPlainText("text", message.content));
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_copy_success);
                        } else if (id == com.raldazo.icartoon.R.id.tip_text2) {//删除
                                // The message is removed from the native store first, and then the
                                // adapter row at the position reported by the long-press callback
                                // is removed. Any exception is logged and swallowed.
                                try {
                                    ImNativeMsgHelper.getInstance().delImMsg(message, null);
                                    List<IMMessageItemBean> list = privateMessageAdapter.getList();
                                    list.remove(position);
                                    privateMessageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    AppLogger.e(e);
                                }

                        }
                    }
                });
            }

            @Override
            public void onDelDefriend() {
                delDeFriend();
            }

            @Override
            public void onAddFocus() {
                doTargetFollow();
            }

            @Override
            public void onImageClick(String imageUrl) {
                // If the tapped URL is already in the adapter's image list, the preview opens at
                // its index. Otherwise the returned list is cleared and refilled with only this
                // URL, so the preview shows a single image at position 0.
                ArrayList<String> imageLists = privateMessageAdapter.getImageList();
                int position = 0;
                //之前已经保存过啦
                if (imageLists.contains(imageUrl)) {
                    for (int i = 0; i < imageLists.size(); i++) {
                        if (imageLists.get(i).equals(imageUrl)) {
                            position = i;
                            break;
                        }
                    }
                } else {
                    imageLists.clear();
                    imageLists.add(imageUrl);
                }
                Intent intent = new Intent(context, PreViewImageActivity.class);
                intent.putExtra("ARRAY_LIST", imageLists);
                intent.putExtra("POSITION_KEY", position);
                Utils.startActivityScale(null, context, intent);
            }
        });

        //输入字数限制
        cyanEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is capped at 500 characters by deleting the span that was just inserted.
                // Example: 499 characters plus a 5-character paste at 499 with nothing replaced
                // gives 504, so 499..504 is deleted and the text returns to 499.
                if (cyanEdit.getText().toString().length() > 500) {
                    PhoneHelper.getInstance().show(getResources().getString(com.raldazo.icartoon.R.string.comment_input_limit, 500));
                    cyanEdit.getText().delete(start, start + count - before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //聊天listView的触摸事件监听
        rvChatRecords.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the panel and keyboard; returning false lets the list
                // still receive the touch and scroll.
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
                return false;
            }
        });

        //editText的触摸事件监听
        cyanEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input only resets the emoji icon; returning false lets the edit
                // text take focus and place the cursor as usual.
                ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
                return false;
            }
        });

        //键盘事件
        KeyboardUtil.attach(this, panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // On every keyboard show or hide, the icon is reset unless the emoji panel is
                // open, and the list jumps to the last row.
                if (!panelRoot.isVisible()) {
                    ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
                }
                //跳到最下边
                int size = privateMessageAdapter.getItemCount();
                scrollToPosition(size);
            }
        });

        //表情面板与键盘的切换
        KPSwitchConflictUtil.attach(panelRoot, ivEmoji, cyanEdit,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View view, boolean switchToPanel) {
                        //切换到表情面板
                        if (switchToPanel) {
                            // Opening the panel takes focus away from the input and shows the
                            // keyboard icon for switching back; switching back requests focus so
                            // the keyboard can return.
                            cyanEdit.clearFocus();
                            ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_keyboardbutton);
                            if (mOtherUserInfo != null) {
                                UMengHelper.getInstance().onEventMyPageClick("\u804a\u5929-\u8868\u60c5", null, null, null, mOtherUserInfo.Uname, mOtherUserInfo.Uid, view);
                            }
                        } else {//切换到键盘
                            cyanEdit.requestFocus();
                            ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
                        }
                    }

                    @Override
                    public void onTriggerClick(View view) {

                    }
                });

        //表情点击事件
        panelEmojiLayout.setEmojiCallback(new PanelEmojiLayout.EmojiCallback() {
            @Override
            public void onDeleteClick() {
                // Deletes one character before the cursor, or a whole bracketed emoji token when
                // that character is ']'. Example: text "hi[smile]" with the cursor at 9 gives body
                // "]" and lastIndexOf('[', 8) = 2, so 2..9 is deleted and "hi" is left. Nothing
                // happens when the cursor is at 0.
                int selectionStart = cyanEdit.getSelectionStart();
                String text = cyanEdit.getText().toString();
                if (selectionStart > 0) {
                    String body = text.substring(selectionStart - 1, selectionStart);
                    //光标前的表情的起始位置
                    int index = "]".equals(body) ? text.lastIndexOf("[", selectionStart - 1) : -1;
                    if (index >= 0) {
                        //有表情包正则
                        cyanEdit.getText().delete(index, selectionStart);
                    } else {
                        cyanEdit.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }

            @Override
            public void onEmojiSelected(CharSequence key) {
                // An emoji key is inserted at the cursor only if the total stays at or below the
                // same 500-character cap enforced by the text watcher.
                if (cyanEdit.getText().toString().length() + key.length() > 500) {
                    PhoneHelper.getInstance().show(context.getResources()
                            .getString(com.raldazo.icartoon.R.string.comment_input_limit, 500));
                } else {
                    cyanEdit.getText().insert(cyanEdit.getSelectionStart(), key);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The next older page is read synchronously from the database, so the refresh indicator
        // can be ended right after.
        fetchChatData();
        refreshLayout.refreshComplete();
    }

    @OnClick({R.id.iv_upload, R.id.message_send})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.iv_upload) {
            //自动统计点击埋点
            if (mOtherUserInfo != null) {
                UMengHelper.getInstance().onEventMyPageClick("\u804a\u5929-\u53d1\u56fe", null, null, null, mOtherUserInfo.Uname, mOtherUserInfo.Uid, view);
            }
            // Picking is allowed only when the profile status is 2: multi-select up to 9 images
            // with the camera and no crop. Otherwise the tap does nothing when offline and shows
            // the image-limit toast when online.
            if (null != mOtherUserInfo && 2 == mOtherUserInfo.status) {
                ImagePicker.getInstance().setMultiMode(true);
                ImagePicker.getInstance().setCrop(false);
                ImagePicker.getInstance().setSelectLimit(9);
                ImagePicker.getInstance().setShowCamera(true);
                Intent intent = new Intent(PrivateChatActivity.this, ImageGridActivity.class);
                intent.putExtra("intent_type", "im");
                startActivityForResult(intent, REQUEST_IMAGE_SELECT);
            } else {
                //是否有网络，没有网络的时候不做处理
                if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                    return;
                }
                //没有发送图片的权限
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.im_image_limit);
            }
        } else if (id == com.raldazo.icartoon.R.id.message_send) {
            //自动统计点击埋点
            if (mOtherUserInfo != null) {
                UMengHelper.getInstance().onEventMyPageClick("\u804a\u5929-\u53d1\u9001", null, null, null, mOtherUserInfo.Uname, mOtherUserInfo.Uid, view);
            }
            Editable text = cyanEdit.getText();

            // An empty input does not send; it brings the keyboard up instead.
            if (text == null || TextUtils.isEmpty(text.toString())) {
                KeyboardUtil.showKeyboard(cyanEdit);
                return;
            }
            String content = text.toString();
            // A loaded profile decides the stranger flag (status 0 counts as stranger); otherwise
            // the fallback field is used. The row itself is added by handleTextMessageSend when an
            // ACTION_MSG_SEND_NOTIFY event arrives, not here.
            if (!TextUtils.isEmpty(content)) {
                //当前聊天对象是否陌生人
                boolean isStranger = mOtherUserInfo == null ? targetIsStranger : mOtherUserInfo.status == 0;
                //发送消息
                PrivateChatLogic.getInstance().sendTextMessage(targetUid, content, isStranger);
            }
            cyanEdit.setText("");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (panelRoot.isKeyboardShowing()) {
            //监听返回键
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Main-thread event-bus subscriber that dispatches on the intent action; intents without an
     * action are ignored. Each handler below checks the extras against this chat's target before
     * changing anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent event) {
        String action = event.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_MSG_SEND_NOTIFY": {
                //发送消息
                ImMsgBodyBean message = (ImMsgBodyBean) event.getSerializableExtra("intent_bean");
                if (message != null) handleTextMessageSend(message);
                break;
            }
            // The receipt carries the sent body, a JSON array of extra tip messages, a reply flag
            // and a random id; all four are passed on to handleSendMsgReply.
            case "ACTION_MSG_SEND_REPLY": {
                //消息发送回执
                ImMsgBodyBean imMsgBody = (ImMsgBodyBean) event.getSerializableExtra("intent_bean");
                String otherJson = event.getStringExtra("intent_other");
                List<ImMsgBodyBean> other = JSON.parseArray(otherJson, ImMsgBodyBean.class);
                boolean isReply = event.getBooleanExtra("intent_type", false);
                handleSendMsgReply(other, imMsgBody, event.getStringExtra("intent_id"), isReply);
                break;
            }
            case "ACTION_MSG_REPLY_NOTIFY": {
                //获得消息
                ImMsgBodyBean message = (ImMsgBodyBean) event.getSerializableExtra("intent_bean");
                if (message != null) handleMessageReceived(message);
                break;
            }
            // The id is read as an int and compared with the long targetUid. responseFollow posts
            // this event with an Integer, which matches getIntExtra. A match updates the stranger
            // flag and reloads the profile.
            case "ACTION_FOLLOW_CHANGE": {
                //关注状态修改
                int targetId = event.getIntExtra("intent_id", 0);
                boolean isFollow = event.getBooleanExtra("intent_type", false);
                if (targetUid == targetId) {
                    targetIsStranger = !isFollow;
                    getOtherUserInfo();
                }
                break;
            }
            case "ACTION_DEL_DEFRIEND": {
                //移除黑名单
                long id = event.getLongExtra("intent_id", 0);
                // Only an unblock for the current target adds the local tip row.
                if (id != targetUid) {
                    break;
                }
                handleDelDefriend();
                break;
            }
            case "ACTION_CLEAR_CHAT": {
                //清除聊天记录
                long id = event.getLongExtra("intent_id", 0);
                if (id != targetUid) {
                    return;
                }
                privateMessageAdapter.clear();
                break;
            }
            case "ACTION_MSG_UPDATE_MSG_ACTION": {
                //修改消息类型
                if (event.getIntExtra("intent_id", 0) == targetUid && event.hasExtra("intent_type")) {
                    targetIsStranger = event.getBooleanExtra("intent_type", false);
                }
                break;
            }
        }
    }

    //修改消息的发送状态，修改状态信息
    private void handleSendMsgReply(List<ImMsgBodyBean> other, ImMsgBodyBean imMsgBody, String randomId, boolean type) {
        // For a normal receipt (type false), both ret and the random id come from the body, and a
        // missing body gives ret -1, which stops here. For a reply (type true), ret is forced to 2
        // and the random id passed by the caller is used. Example: type true with random id r
        // marks every row whose random_id is r with ret 2 and sendStatus 0, and saves it.
        String bodyRandomId = "";
        int ret;
        if (imMsgBody != null) {
            bodyRandomId = imMsgBody.random_id;
            ret = imMsgBody.ret;
        } else {
            ret = -1;
        }
        if (type) {
            ret = 2;
        } else {
            randomId = bodyRandomId;
        }
        if (TextUtils.isEmpty(randomId) || ret < 0) {
            return;
        }

        List<IMMessageItemBean> list = privateMessageAdapter.getList();
        if (list == null) {
            return;
        }
        // size is taken before tip rows are appended, so the loop never visits the rows it adds;
        // those rows start at index size for the range insert.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            IMMessageItemBean item = list.get(i);
            if (item.message == null) continue;

            if (!randomId.equals(item.message.random_id)) {
                continue;
            }

            item.message.ret = ret;
            item.message.sendStatus = 0;

            // Each extra message from the receipt becomes a TIPS row at the end of the list. The
            // scroll to the new last row is posted 200 ms later, after the insert has been laid
            // out.
            if (CommunityUtils.isNotEmpty(other)) {
                for (ImMsgBodyBean bean : other) {
                    IMMessageItemBean messageItem = new IMMessageItemBean();
                    messageItem.type = ChatHolder.TYPE_MESSAGE_TIPS;
                    messageItem.message = bean;
                    list.add(messageItem);
                }
                int sSize = other.size();
                privateMessageAdapter.notifyItemRangeInserted(size, sSize);
                rvChatRecords.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPosition(size + sSize);
                    }
                }, 200);
            }
            privateMessageAdapter.notifyItemChanged(i);

            // Only reply-type updates are written back to the database here; normal receipts
            // change only the in-memory rows.
            if (type) {
                item.message.save();
            }
        }
    }

    //删除黑名单
    private void handleDelDefriend() {
        // Appends a local "removed from blacklist" tip and saves it, so it also shows on later
        // loads. The message has msg set and content left empty, which is what fetchChatData
        // treats as a TIPS row on reload.
        List<IMMessageItemBean> list = privateMessageAdapter.getList();
        if (list == null) {
            return;
        }
        int size = list.size();

        // The tip is stored as if sent from the target to me and owned by meUid, so the paging
        // query and its from/to filter will find it again.
        IMMessageItemBean tipItem = new IMMessageItemBean();
        tipItem.type = ChatHolder.TYPE_MESSAGE_TIPS;
        ImMsgBodyBean bean = new ImMsgBodyBean();
        bean.type = "text";
        bean.msg = getString(com.raldazo.icartoon.R.string.im_tips_defriend_del);
        bean.uid = meUid;
        bean.from_uid = targetUid;
        bean.to_uid = meUid;
        bean.create_time = System.currentTimeMillis();
        bean.readStatus = 0;
        bean.isDeleteHide = true;
        bean.postionType = 1;
        bean.action = targetIsStranger ? "stranger_sms" : "user_sms";
        tipItem.message = bean;

        // When the last row has a message, the tip time becomes that time plus 1 ms, so it sorts
        // just after it by create_time. Example: last row at 1000000 gives 1000001. Otherwise it
        // keeps the current time.
        if (size > 0) {
            IMMessageItemBean messageItem = list.get(size - 1);
            if (messageItem.message != null) {
                tipItem.message.create_time = messageItem.message.create_time + 1;
            }
        }

        list.add(tipItem);
        privateMessageAdapter.notifyItemInserted(size);
        scrollToPosition(size + 1);
        // The tip is saved after it is inserted and the list is scrolled; the save does not change
        // what is already shown.
        tipItem.message.save();
    }

    //发送文本消息的处理
    private void handleTextMessageSend(ImMsgBodyBean message) {
        //初步判断
        if (message == null || message.to_uid != targetUid || message.from_uid != meUid || message.type.equals("image")) {
            // Only my own non-image messages to this target pass. Image rows are added by
            // onImageDealFinish instead.
            return;
        }

        // getHeadMessageTime returns 0 for a list without message rows, so the first message
        // always gets a time row. Example: the last message at t and the new one at t+301000 gives
        // a time row plus the message, two rows inserted starting at the old size.
        List<IMMessageItemBean> list = privateMessageAdapter.getList();
        int size = list.size();
        int timeCount = 0;

        //获取上一条消息的时间
        long lastTime = getHeadMessageTime();

        //更新最后消息时间
        if (message.create_time - lastTime > 300000L) {
            IMMessageItemBean timeItem = new IMMessageItemBean();
            timeItem.type = ChatHolder.TYPE_MESSAGE_TIME;
            timeItem.createTime = message.create_time;

            list.add(timeItem);
            timeCount++;
        }

        IMMessageItemBean messageItem = new IMMessageItemBean();
        messageItem.type = ChatHolder.TYPE_MESSAGE_TEXT_MINE;
        messageItem.message = message;

        list.add(messageItem);

        // The count includes the optional time row, so the range insert matches exactly the rows
        // appended above.
        final int finalLength = 1 + timeCount;

        privateMessageAdapter.notifyItemRangeInserted(size, finalLength);
        //延时滚动到底部
        rvChatRecords.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToPosition(size + finalLength);
            }
        }, 100);
    }

    //接收文本消息的处理
    private void handleMessageReceived(ImMsgBodyBean message) {
        if (message == null || message.from_uid != targetUid || message.to_uid != meUid) {
            return;
        }
        // Same time-row rule as sending. Only messages from the target addressed to me are shown;
        // all others are ignored.
        List<IMMessageItemBean> list = privateMessageAdapter.getList();
        int size = list.size();
        int timeCount = 0;

        //获取上一条消息的时间
        long lastTime = getHeadMessageTime();

        //更新最后消息时间
        if (message.create_time - lastTime > 300000L) {
            IMMessageItemBean timeItem = new IMMessageItemBean();
            timeItem.type = ChatHolder.TYPE_MESSAGE_TIME;
            timeItem.createTime = message.create_time;

            list.add(timeItem);
            timeCount++;
        }

        IMMessageItemBean messageItem = new IMMessageItemBean();
        messageItem.message = message;
        messageItem.type = message.type.equals("image") ? 6 : 2;

        list.add(messageItem);
        //处理其他数据
        int finalLength = 1 + timeCount;


        //获取url文案
        if (message.from_uid == targetUid && message.type.equals("text") && FaceConversionUtil.hasUrlInside(message.content)) {
            IMMessageItemBean messageTips = new IMMessageItemBean();
            messageTips.type = ChatHolder.TYPE_MESSAGE_TIPS_LOCAL;

            messageTips.tips = getString(com.raldazo.icartoon.R.string.im_url_remind);
            list.add(messageTips);

            // finalLength counts the optional time row, the message and the optional URL tip, so
            // it can reach 3. Example: a text with a link sent more than five minutes after the
            // last one appends 3 rows starting at the old size.
            finalLength++;
        }
        privateMessageAdapter.notifyItemRangeInserted(size, finalLength);

        //自动滚动到底部
        final int scrollLength = finalLength;
        rvChatRecords.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToPosition(size + scrollLength);
            }
        }, 100);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with result code 1004 and a non-empty "extra_result_items" list are
        // processed; other results are ignored.
        if (requestCode == REQUEST_IMAGE_SELECT && data != null) {
            if (resultCode == 1004) {
                ArrayList<ImageItem> selImageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selImageList == null || selImageList.isEmpty()) {
                    return;
                }
                //重新调度
                onImageSelected(selImageList);
            }
        }
    }

    //选择图片结束处理
    private void onImageSelected(final List<ImageItem> result) {
        // The per-target cache directory is resolved and created on the calling thread before the
        // work is handed to the pool.
        final File userImageCacheDir = getTargetCacheFile();

        //做多线程处理
        ThreadPool.init(2);
        // The pool is re-initialised with 2 threads for this job and set back to 5 when the job is
        // done. The job returns one wrapper per picked image, in picking order.
        ThreadPool.getInstance().single(result, new SingleJob<List<ImageItem>, List<ImageWrapper>>() {
            @Override
            public List<ImageWrapper> run(List<ImageItem> selImageList) {

                List<ImageWrapper> imageWrappers = new ArrayList<>();
                for (ImageItem item : selImageList) {
                    //获取随机id
                    String randomId = PrivateChatLogic.getInstance().generalRandomId(OperationCode.OP_SEND_SMS, meUid, targetUid, item.path, 1);

                    //生成静态文件
                    File file = new File(userImageCacheDir, randomId);
                    String path = item.path;
                    // Each image is resized to fit within 2500x2500 and written to a file named by
                    // its random id; the item path then points at the resized copy.
                    String resizePath = BitmapUtils.imageResize(context, path, 2500, 2500, file);

                    //上传完了尺寸以新生成的来吧
                    item.path = resizePath;
                    item.status = 0;

                    // inJustDecodeBounds reads only the dimensions of the resized file without
                    // loading its pixels.
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(item.path, options);
                    item.width = options.outWidth;
                    item.height = options.outHeight;

                    //创建数据库数据
                    ImMsgBodyBean messageBody = new ImMsgBodyBean();
                    messageBody.uid = meUid;
                    messageBody.sendStatus = 1;
                    messageBody.type = "image";
                    messageBody.from_uid = meUid;
                    messageBody.to_uid = targetUid;
                    messageBody.create_time = System.currentTimeMillis();
                    messageBody.random_id = randomId;
                    // The size suffix is appended to both the local and the remote image strings.
                    // Example: an 800x600 image gives "@#de800:600"; resendImage splits on this
                    // marker to recover the path.
                    String imageExtra = "@#de" + item.width + ":" + item.height;
                    //图片链接
                    messageBody.imageLocal = "file://" + item.path + imageExtra;
                    // The row is saved as pending (sendStatus 1) before any upload starts, so it
                    // is in the database even if the upload never completes.
                    messageBody.save();

                    ImageWrapper bean = new ImageWrapper();
                    bean.imageItem = item;
                    bean.imMsgBody = messageBody;
                    bean.imageExtra = imageExtra;
                    imageWrappers.add(bean);

                }
                return imageWrappers;

            }
        }, new FutureListener<List<ImageWrapper>>() {
            // After processing, the rows are shown and uploaded, and only then is the pool size
            // restored.
            @Override
            public void onFutureDone(List<ImageWrapper> future) {
                //图片处理完成
                onImageDealFinish(future);
                //恢复
                ThreadPool.init(5);
            }
        });

    }

    private void onImageDealFinish(List<ImageWrapper> future) {
        // Adds all processed images in one range insert, then starts their uploads. Each wrapper
        // is linked to its adapter row so that later progress and failure callbacks can rebind
        // that row.
        List<IMMessageItemBean> list = privateMessageAdapter.getList();
        int size = list.size();
        int length = 0;

        for (ImageWrapper bean : future) {

            // Only the first image is checked for a time row (length is still 0 then), against the
            // newest message row in the list.
            if (length == 0) {
                //第一张的时候判断是否加时间
                //更新最后消息时间
                long last = getHeadMessageTime();
                if (bean.imMsgBody.create_time - last > 300000L) {
                    IMMessageItemBean timeItem = new IMMessageItemBean();
                    timeItem.type = ChatHolder.TYPE_MESSAGE_TIME;
                    timeItem.createTime = bean.imMsgBody.create_time;
                    list.add(timeItem);
                    length++;
                }
            }
            //自己的图片消息
            IMMessageItemBean messageItem = new IMMessageItemBean();
            messageItem.type = ChatHolder.TYPE_MESSAGE_IMAGE_MINE;
            messageItem.message = bean.imMsgBody;
            bean.imMessageItem = messageItem;
            list.add(messageItem);
            length++;
        }
        //插入
        privateMessageAdapter.notifyItemRangeInserted(size, length);

        scrollToPosition(size + length);
        // Uploads start only after the rows exist, so progress callbacks always have a row to
        // update.
        for (ImageWrapper bean : future) {
            uploadImage(bean);
        }
    }

    private void uploadImage(final ImageWrapper wrapper) {
        // The upload center is keyed by the target uid and created once per screen.
        if (circleImageUploadCenter == null) {
            circleImageUploadCenter = new CircleImageUploadCenter(String.valueOf(targetUid));
        }
        circleImageUploadCenter.uploadIMImage(wrapper.imageItem.path, new CircleImageUploadCenter.UpLoadCallBack() {
            @Override
            public void onUpload(String finalPath) {
                AppLogger.d("onUpload start,url is " + finalPath);
                // On success, content gets the remote path plus the same size suffix, and
                // imageLocal is cleared. A later resend then goes through reSendMessage rather
                // than another upload.
                wrapper.imMsgBody.content = finalPath + wrapper.imageExtra;
                wrapper.imMsgBody.imageLocal = "";
                //发送url
                boolean isStranger = mOtherUserInfo == null ? targetIsStranger : mOtherUserInfo.status == 0;
                // random_id is replaced with the id returned by sendImageMessage, so the send
                // receipt for this image matches the row in handleSendMsgReply.
                wrapper.imMsgBody.random_id = PrivateChatLogic.getInstance().sendImageMessage(targetUid, wrapper.imMsgBody, isStranger);

            }

            @Override
            public void onFailed() {
                AppLogger.d("onFailed start");
                // A failure marks the row with ret 2 and sendStatus 0, saves it and rebinds it on
                // the UI thread; the row still has imageLocal, so the resend dialog will upload it
                // again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wrapper.imMessageItem.message.ret = 2;
                        wrapper.imMessageItem.message.sendStatus = 0;
                        wrapper.imMessageItem.message.save();
                        privateMessageAdapter.notifyItemChanged(wrapper.imMessageItem);
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
                AppLogger.d("onProgress start,progress is " + progress);
                // Progress is stored on the row item before the rebind is posted to the UI thread.
                wrapper.imMessageItem.uplaodProgress = progress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        privateMessageAdapter.notifyItemChanged(wrapper.imMessageItem);
                    }
                });
            }
        });
    }

    //获取对方用户信息
    private void getOtherUserInfo() {
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        // The request sends the current user's type, openid, device id and uid together with the
        // target userid, with caching disabled.
        canOkHttp.url(Utils.getInterfaceApi("getuser"));
        canOkHttp.add("type", mUserBean.type).add("openid", mUserBean.openid).add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(mUserBean));
        canOkHttp.add("userid", "" + targetUid);
        canOkHttp.setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean == null) {
                    return;
                }
                // Only a result status of 0 is parsed. Profile status 0 means stranger, status 2
                // unlocks image upload, and any other status keeps it locked. Parsing errors are
                // caught and printed.
                if (resultBean.status == 0) {
                    try {
                        mOtherUserInfo = JSON.parseObject(resultBean.data, OtherHeadInfoBean.class);
                        if (mOtherUserInfo != null) {
                            targetIsStranger = mOtherUserInfo.status == 0;
                            tvUserName.setText(mOtherUserInfo.Uname);

                            //是否开启上传图片
                            if (2 == mOtherUserInfo.status) {
                                // This keeps the button state in line with the check in
                                // onViewClicked, which also requires status 2.
                                ivUploadLock.setVisibility(View.GONE);
                                ivUpload.setAlpha(1F);
                            } else {
                                ivUploadLock.setVisibility(View.VISIBLE);
                                ivUpload.setAlpha(0.7F);
                            }
                            setUserTag();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                super.onFailure(errorType, errorCode, errorMsg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the setCurrentTargetUid call made in initView.
        PrivateChatLogic.getInstance().clearCurrentTargetUid();
    }

    private PopupWindow showTipPopupWindow(View v, boolean isImage, View.OnClickListener onClickListener) {
        // Builds a 124x40dp popup with copy and delete actions. Both actions dismiss the popup and
        // then call the shared listener, which tells them apart by view id.
        View contentView = LayoutInflater.from(v.getContext()).inflate(com.raldazo.icartoon.R.layout.popuw_content_top_arrow_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, PhoneHelper.getInstance().dp2Px(124), PhoneHelper.getInstance().dp2Px(40), false);
        //复制消息
        TextView tip1 = contentView.findViewById(com.raldazo.icartoon.R.id.tip_text1);
        tip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                onClickListener.onClick(view);
            }
        });
        TextView tip2 = contentView.findViewById(com.raldazo.icartoon.R.id.tip_text2);
        tip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                onClickListener.onClick(view);
            }
        });
        // 分割线
        View line = contentView.findViewById(com.raldazo.icartoon.R.id.line);
        // Image messages hide both the copy action and the divider before it.
        if (isImage) {
            line.setVisibility(View.GONE);
            tip1.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            tip1.setVisibility(View.VISIBLE);
        }
        // 监听recycleView的滚动监听事件，dismiss掉弹窗
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                popupWindow.dismiss();
            }
        };
        // Any scroll of the chat list dismisses the popup; the listener is removed on dismiss so
        // listeners do not build up across long presses.
        rvChatRecords.addOnScrollListener(scrollListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rvChatRecords.removeOnScrollListener(scrollListener);
            }
        });
        // With a background drawable and outside-touchable set, touches outside the popup dismiss
        // it. Because it is not focusable, the input keeps focus.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        try {
            // The popup is centred over the anchor: x = (anchor width - 124dp) / 2, and y moves it
            // up by the anchor height plus 40dp from the default drop-down position. Example: a
            // 300px anchor with 124dp at 186px gives x = 57.
            popupWindow.showAsDropDown(v, (v.getWidth() - PhoneHelper.getInstance().dp2Px(124)) / 2, -v.getHeight() - PhoneHelper.getInstance().dp2Px(40));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return popupWindow;
    }

    /**
     * 获取头部消息的时间
     */
    private long getHeadMessageTime() {
        // Returns the create_time of the newest text or image row, scanning from the end. Time and
        // tip rows are skipped, and 0 is returned when no such row exists.
        List<IMMessageItemBean> list = privateMessageAdapter.getList();
        if (CommunityUtils.isEmpty(list)) {
            return 0;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            IMMessageItemBean item = list.get(i);
            if (item.type == ChatHolder.TYPE_MESSAGE_TEXT_MINE || item.type == ChatHolder.TYPE_MESSAGE_TEXT_TARGET || item.type == ChatHolder.TYPE_MESSAGE_IMAGE_MINE || item.type == ChatHolder.TYPE_MESSAGE_IMAGE_TARGET) {
                if (item.message != null) {
                    return item.message.create_time;
                }
            }
        }
        return 0;
    }

    //封装了messageItem以及传输时候必要的信息
    private class ImageWrapper {
        /**
         * Carries one image through resize, display and upload: the database body, the picked item
         * with its resized path, the adapter row (set in onImageDealFinish or by resendImage) and
         * the size suffix.
         */
        ImMsgBodyBean imMsgBody;
        ImageItem imageItem;
        IMMessageItemBean imMessageItem;
        String imageExtra;
    }

    //重发失败的图片
    private void resendImage(final IMMessageItemBean imMessageItem) {
        // Resends reuse the saved local path; a row without imageLocal cannot be re-uploaded and
        // is left as it is.
        if (imMessageItem == null || imMessageItem.message == null) {
            return;
        }
        if (TextUtils.isEmpty(imMessageItem.message.imageLocal)) {
            return;
        }
        String[] split = imMessageItem.message.imageLocal.split("@#de");
        ImageWrapper wrapper = new ImageWrapper();
        if (split.length != 2) {
            return;
        }
        // The row is marked pending before the upload so the resend state shows right away.
        imMessageItem.message.sendStatus = 1;
        String path = split[0];
        String imageExtra = "@#de" + split[1];

        if (path.startsWith("file://")) {
            path = path.replaceFirst("file://", "");
        }

        ImageItem imageItem = new ImageItem();
        imageItem.path = path;

        wrapper.imageItem = imageItem;
        wrapper.imageExtra = imageExtra;
        wrapper.imMessageItem = imMessageItem;
        wrapper.imMsgBody = imMessageItem.message;
        uploadImage(wrapper);
    }

    private void delDeFriend() {
        // Uses the globally logged-in user rather than mUserBean; without one, nothing is sent.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("deldefriend"))
                .add("openid", String.valueOf(userBean.openid)).add("type", String.valueOf(userBean.type))
                .add("target_uid", String.valueOf(targetUid))
                .setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(response);

                // Status 0 posts ACTION_DEL_DEFRIEND for this target, which onCanBus turns into a
                // local tip row through handleDelDefriend. Status 2 shows a different toast, and
                // any other status is silent.
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        //发送成功
                        Intent intent = new Intent("ACTION_DEL_DEFRIEND");
                        intent.putExtra("intent_id", Long.valueOf(targetUid));
                        EventBus.getDefault().post(intent);
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.im_del_blacklist_success);
                    } else if (resultBean.status == 2) {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.im_del_blacklist_1);
                    }
                }
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }

    //关注对方
    private void doTargetFollow() {
        // Already following (not a stranger) only shows a toast; no request is made.
        if (!targetIsStranger) {  // !targetIsStranger 即已经是关注状态
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_has_already_follow);
            return;
        }
        if (mUserBean == null) {
            mUserBean = App.getInstance().getUserBean();
        }
        if (mUserBean == null) {
            return;
        }
        // Accounts of type "device" are sent to the login screen with request code 101 instead of
        // following.
        if ("device".equalsIgnoreCase(mUserBean.type)) {
            Intent intent = new Intent(context, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, context, intent, 101);
            return;
        }

        // Posts a follow ("add") request for the target, tagged with this activity; the response
        // is ignored once the activity is finishing.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("adduserfans"))
                .add("type", mUserBean.type)
                .add("action", "add")
                .add("openid", mUserBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(mUserBean))
                .add("userid", String.valueOf(targetUid))
                .setTag(PrivateChatActivity.this)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        responseFollow(response, String.valueOf(targetUid));
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg) {
                        super.onFailure(errorType, errorCode, errorMsg);
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });
    }

    //请求关注数据之后
    private void responseFollow(Object response, String userId) {
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean == null) {
            return;
        }
        // A server message containing the im_bean_black text wins over the status code and shows
        // the add-failed toast.
        if (!TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(context.getString(com.raldazo.icartoon.R.string.im_bean_black))) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.im_add_fail);
        } else if (resultBean.status == 0) {
            // A failure while updating the stored message action state is printed and does not
            // stop the task, the events or the success toast.
            try {
                Long uid = Long.valueOf(userId);
                ImNativeMsgHelper.getInstance().updateNativeMsgActionState(uid, false, null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            //执行关注任务
            UserTaskNewHelper.getInstance().executeTask(context,TaskTriggerType.FOLLOW_USER, String.valueOf(userId));
            //发送关注变化事件
            EventBus.getDefault().post(new Intent("ACTION_OTHER_FOLLOW_AND_FANS_HANDLE"));
            // The follow-change event carries the id as an Integer to match getIntExtra in
            // onCanBus. Back in this activity it sets targetIsStranger to false and reloads the
            // profile.
            Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
            intent.putExtra("intent_id", Integer.valueOf(userId));
            intent.putExtra("intent_type", true);
            EventBus.getDefault().post(intent);

            //提示
            PhoneHelper.getInstance().show(getString(com.raldazo.icartoon.R.string.msg_follow_success));
        } else {
            PhoneHelper.getInstance().show(resultBean.msg);
        }
    }

    //获取用户对应的图片缓存路径
    private File getTargetCacheFile() {
        // Resized images go to <cache dir>/im/<targetUid>/, which is created if missing, so each
        // chat has its own folder.
        File targetDir = Utils.getCacheDir(context);
        String path = "im" + File.separator + String.valueOf(targetUid) + File.separator;
        File userFile = new File(targetDir, path);
        if (!userFile.exists()) {
            userFile.mkdirs();
        }
        return userFile;
    }

    private void scrollToPosition(int position) {
        try {
            // Callers pass a count-style value, and this subtracts one, so passing the item count
            // scrolls to the last row. Exceptions are printed and swallowed.
            rvChatRecords.scrollToPosition(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示用戶tag
    private void setUserTag() {
        // Shows the first non-empty role tag URL from the profile at 48x20dp, and hides the view
        // again if the image fails to load.
        if (mOtherUserInfo == null) {
            return;
        }
        if (CommunityUtils.isEmpty(mOtherUserInfo.userLevelInfo)) {
            return;
        }
        // If every URL is empty, the loop ends with the last (empty) value, and the view is still
        // made visible before loading.
        String tag = "";
        for (OtherHeadInfoBean.UserRoleInfo info : mOtherUserInfo.userLevelInfo) {   // 取第一个不为空的
            tag = info.url;
            if (!TextUtils.isEmpty(tag)) {
                break;
            }
        }
        // The tag is requested at a fixed 48x20dp, converted to pixels.
        int width = PhoneHelper.getInstance().dp2Px(48);
        int height = PhoneHelper.getInstance().dp2Px(20);
        userTag.setVisibility(View.VISIBLE);
        Utils.setDraweeImage(userTag, tag, width, height, new Utils.OnUpdateImageView() {
            @Override
            public void update(int width, int height, boolean isSuccess) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                //加载失败直接隐藏标签
                if (!isSuccess) {
                    userTag.setVisibility(View.GONE);
                }
            }
        });
    }
}
