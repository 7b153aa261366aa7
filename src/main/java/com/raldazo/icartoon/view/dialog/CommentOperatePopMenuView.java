/*
 * A popup menu of actions on one comment: copy its text, toggle its elite flag, toggle its top
 * flag, and delete it. The constructor inflates the layout and wires the four buttons. It then
 * asks the server which powers the current user has over comments in the owning comic, circle or
 * topic, and initOperateView reveals the delete, elite and top rows to match. The result is kept
 * in userPowerBean, and onClick sends each tap to one of four handlers: the clipboard,
 * setCommentStatus, an authorization delete dialog, or the host activity's commentDel. A
 * successful status change updates both the power bean and the comment bean, then posts an Intent
 * carrying the comment on the default EventBus.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserPowerBean;
import com.raldazo.icartoon.ui.circle.AuthorityShareDelSecdLDialog;
import com.raldazo.icartoon.ui.comment.CommentOpeRateInterface;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论操作
 */
public class CommentOperatePopMenuView extends PopupWindow implements View.OnClickListener {


    /**
     * Owner type keys, passed in as the constructor's type. getUserIspower maps TYPE_COMMIC to
     * relation_type 1, TYPE_CIRCLE to 2 and TYPE_TOPIC to 3. setCommentStatus maps them to
     * comic_id, star_id and topic_id.
     */
    public static final String TYPE_CIRCLE = "TYPE_CIRCLE";//社区评
    public static final String TYPE_TOPIC = "TYPE_TOPIC";//社区话题
    public static final String TYPE_COMMIC = "TYPE_COMMIC";//漫画

    private BaseActivity mContext;
    private CommentBean commentBean;

    private String fromType;  //评论归属的类型
    private long fromTypeID;  //类型ID
    private UserBean userBean;
    /**
     * Set only when the power request returns status 0 and parses. While it is null,
     * initOperateView shows at most the author's delete row, and setCommentStatus skips the local
     * flag toggles.
     */
    private UserPowerBean userPowerBean;

    /**
     * True only when the delete row appears because of a del power on someone else's comment.
     * onClick then opens the authorization dialog instead of calling the host's commentDel.
     */
    private boolean isShowDelAndNotSelf;
    /**
     * Reason string resource handed to the authorization delete dialog. onClick overwrites it for
     * comic, circle and topic owners, so a value from setIrreStr is used only when fromType is
     * none of those three.
     */
    private int irreStr = R.string.del_ctcle_reason_irrelevant_def;

    private TextView tvCopy;
    private TextView tvPlusFine;
    private TextView tvSetUp;
    private TextView tvDel;
    private View linePlusFine;
    private View lineSetUp;
    private View lineDel;

    public CommentOperatePopMenuView(BaseActivity mContext, String type, long id, CommentBean bean) {
        // The window is a fixed 248 by 40 dp and is not focusable, so key input stays with the
        // activity.
        super(mContext.getLayoutInflater().inflate(R.layout.pop_menu_view_comment_operate, null), PhoneHelper.getInstance().dp2Px(248), PhoneHelper.getInstance().dp2Px(40), false);

        this.mContext = mContext;
        fromType = type;
        fromTypeID = id;
        commentBean = bean;

        userBean = App.getInstance().getUserBean();
        View view = getContentView();
        // The empty ColorDrawable background works with setOutsideTouchable so that a tap outside
        // the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(false);
        // The interceptor returns false, so every touch passes on to the popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //初始化控件
        tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        tvPlusFine = (TextView) view.findViewById(R.id.tv_plus_fine);
        tvSetUp = (TextView) view.findViewById(R.id.tv_set_up);
        tvDel = (TextView) view.findViewById(R.id.tv_del);
        tvCopy.setOnClickListener(this);
        tvPlusFine.setOnClickListener(this);
        tvSetUp.setOnClickListener(this);
        tvDel.setOnClickListener(this);

        linePlusFine = view.findViewById(R.id.line_plus_fine);
        lineSetUp = view.findViewById(R.id.line_set_up);
        lineDel = view.findViewById(R.id.line_del);

        // Runs last because both of its paths call initOperateView, which needs the row views
        // found above.
        getUserIspower();
    }

    /**
     * 获取当前用户在指定圈-漫画中的权限
     */
    private void getUserIspower() {
        // Stays null when fromType matches none of the three constants.
        String relation_type = null;
        if (TYPE_COMMIC.equals(fromType)) {
            relation_type = "1";
        } else if (TYPE_CIRCLE.equals(fromType)) {
            relation_type = "2";
        } else if (TYPE_TOPIC.equals(fromType)) {
            relation_type = "3";
        }

        // Without the comment, the user or community data there is no authcode to send. Since
        // userPowerBean is still null here, the rows are set from the author check alone.
        if(commentBean == null || userBean == null || userBean.community_data == null){
            initOperateView();
            return;
        }

        // target_type 1 with target_id set to the comment's id asks for powers over this comment
        // within the owner given by relation_id and relation_type. The activity is the request
        // tag.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserispower"))
                .setCacheType(0).setTag(mContext)
                .addHeader("authorization", userBean.community_data.authcode)
                .add("relation_id", fromTypeID + "")
                .add("relation_type", relation_type)
                .add("target_type", "1")
                .add("target_id", commentBean.id + "")
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("productlinename", Constants.PRODUCT_NAME)
                .get().setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);

                        // Skips all view updates once the activity is gone or finishing.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        ResultBean resultBean = Utils.getResultBean(o);

                        if (resultBean != null) {
                            if (resultBean.status == 0) {

                                try {
                                    // A parse failure is only printed and leaves userPowerBean
                                    // null, so only the author's rights show.
                                    userPowerBean = JSON.parseObject(resultBean.data, UserPowerBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Runs for every live response, including a non-zero status, so the
                        // author's delete row still appears.
                        initOperateView();
                    }

                    @Override
                    public void onFailure(int errorCount, int count, String message) {
                        super.onFailure(errorCount, count, message);

                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        // A network failure also falls back to the author check, and a toast is
                        // shown as well.
                        initOperateView();
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * 刷新控制可视化
     */
    private void initOperateView() {
        // The author check runs first. When the viewer wrote the comment, delete is shown, the del
        // power is ignored and isShowDelAndNotSelf stays false, so deletion goes through the
        // host's commentDel.
        boolean isSelfVisible = false;

        if (commentBean != null && userBean != null) {//判断是否是自己的

            // useridentifier is turned into text and compared with the Uid string; a null Uid
            // never matches.
            boolean isAuthor = String.valueOf(commentBean.useridentifier).equals(userBean.Uid);
            if (isAuthor) {
                lineDel.setVisibility(View.VISIBLE);
                tvDel.setVisibility(View.VISIBLE);
                isSelfVisible = true;
            }
        }


        if (userPowerBean != null && userPowerBean.comment != null) {
            if (!isSelfVisible && userPowerBean.comment.del == 1) {
                isShowDelAndNotSelf = true;
                lineDel.setVisibility(View.VISIBLE);
                tvDel.setVisibility(View.VISIBLE);
            }
            if (userPowerBean.comment.elite == 1) {
                linePlusFine.setVisibility(View.VISIBLE);
                tvPlusFine.setVisibility(View.VISIBLE);
                // The label shows the cancel text when iselite is 1 or more. For example, with
                // iselite 0 it shows the add label, and a tap sends action 2.
                tvPlusFine.setText(userPowerBean.comment.iselite >= 1 ? R.string.article_authority_plus_fine_cancel : R.string.article_authority_plus_fine);
            }
            if (userPowerBean.comment.top == 1) {
                lineSetUp.setVisibility(View.VISIBLE);
                tvSetUp.setVisibility(View.VISIBLE);
                // Same rule for the top flag: istop of 1 or more shows the cancel label, and a tap
                // sends action 1.
                tvSetUp.setText(userPowerBean.comment.istop >= 1 ? "取消神评" : "神评");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Every branch dismisses the popup before its copy, request or dialog starts.
        int viewID = v.getId();
        if (viewID == R.id.tv_copy) {
            dismiss();
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData = ClipData.newPlainText("text", commentBean.content.replaceAll("\\[url:[\\S]+?\\]", ""));
            // 把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clipData);
            PhoneHelper.getInstance().show(R.string.msg_copy_success);
        } else if (viewID == R.id.tv_plus_fine) {
            dismiss();
            // Action 2 is handled as the elite toggle in setCommentStatus's callback.
            setCommentStatus(2);
        } else if (viewID == R.id.tv_set_up) {
            dismiss();
            // Action 1 is handled as the top toggle.
            setCommentStatus(1);
        } else if (viewID == R.id.tv_del) {
            dismiss();

            // Someone else's comment, deletable through a del power, goes to the authorization
            // dialog. The viewer's own comment goes to the host activity, and only if that
            // activity implements CommentOpeRateInterface.
            if (isShowDelAndNotSelf && commentBean != null) {
                //如果不是自己的 走授权流程
                if (irreStr == 0) {
                    irreStr = R.string.del_ctcle_reason_irrelevant_def;
                }
                if (TYPE_COMMIC.equals(fromType)) {
                    irreStr = R.string.del_ctcle_reason_irrelevant_comic;
                } else if (TYPE_CIRCLE.equals(fromType) || TYPE_TOPIC.equals(fromType)) {
                    irreStr = R.string.del_ctcle_reason_irrelevant_circle;
                }
                // Passes type 1 and the comment id with the reason resource, then the owner type
                // and id through setFromTypeAndId.
                AuthorityShareDelSecdLDialog dialog = new AuthorityShareDelSecdLDialog(mContext, 1,
                        commentBean.id, irreStr);
                dialog.setFromTypeAndId(fromType, fromTypeID);
                dialog.show();
            } else if (mContext instanceof CommentOpeRateInterface && commentBean != null) {
                ((CommentOpeRateInterface) mContext).commentDel(commentBean);
            }
        }
    }

    /**
     * 设置评论状态
     *
     * @param action 1 神评  2 加精
     */
    private void setCommentStatus(final int action) {

        // Only the id matching fromType gets the owner id. The other two stay null, and the
        // isEmpty checks below leave them out of the request.
        String star_id = null;
        String topic_id = null;
        String comic_id = null;

        if (TYPE_CIRCLE.equals(fromType)) {
            star_id = fromTypeID + "";
        } else if (TYPE_TOPIC.equals(fromType)) {
            topic_id = fromTypeID + "";
        } else if (TYPE_COMMIC.equals(fromType)) {
            comic_id = fromTypeID + "";
        }

        // Returns before the progress dialog opens, so no dialog is left showing when there is no
        // authcode, no comment or no live activity.
        if (userBean == null || userBean.community_data == null || commentBean == null || mContext == null || mContext.isFinishing()) {
            return;
        }

        // Both callbacks cancel this dialog, except when the activity is already finishing.
        mContext.showProgressDialog("");

        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("setcomment"))
                .setCacheType(0).setTag(mContext)
                .addHeader("authorization", userBean.community_data.authcode)
                .add("comment_id", commentBean.id + "")
                .add("action", action + "");

        if (!TextUtils.isEmpty(star_id)) {
            canOkHttp.add("star_id", star_id);
        }

        if (!TextUtils.isEmpty(topic_id)) {
            canOkHttp.add("topic_id", topic_id);
        }

        if (!TextUtils.isEmpty(comic_id)) {
            canOkHttp.add("comic_id", comic_id);
        }

        canOkHttp.post().setCallBack(new CanSimpleCallBack() {

            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                mContext.cancelProgressDialog();

                ResultBean resultBean = Utils.getResultBean(o);

                if (resultBean != null && resultBean.status == 0) {

                    // The local toggle reads the flag from the power data, not from the comment.
                    // For example, istop 1 before an action 1 success becomes 0 in both beans.
                    // Without power data no flag changes, but the event is still posted.
                    if (userPowerBean != null && userPowerBean.comment != null) {
                        switch (action) {
                            case 1://神评  1  已经置顶用户取消置顶 2 置顶成功.
                                if (userPowerBean.comment.istop >= 1) {
                                    PhoneHelper.getInstance().show("已取消神评");
                                    userPowerBean.comment.istop = 0;
                                    commentBean.istop = 0;
                                } else {
                                    PhoneHelper.getInstance().show("神评成功٩(๑>◡<๑)۶");
                                    userPowerBean.comment.istop = 1;
                                    commentBean.istop = 1;
                                }
                                break;
                            case 2://加精 1: 已经加精用户再次点击取消加精 2：加精成功
                                if (userPowerBean.comment.iselite >= 1) {
                                    PhoneHelper.getInstance().show("已取消加精~");
                                    userPowerBean.comment.iselite = 0;
                                    commentBean.iselite = 0;
                                } else {
                                    PhoneHelper.getInstance().show("加精成功~");
                                    userPowerBean.comment.iselite = 1;
                                    commentBean.iselite = 1;
                                }
                                break;
                        }
                    }

                    dismiss();

                    // The Intent is posted as an EventBus event, not as a broadcast. Subscribers
                    // get the action string and the updated comment under intent_bean.
                    Intent intent = new Intent("ACTION_SET_COMMENT_STATUS");
                    intent.putExtra("intent_bean", commentBean);
                    EventBus.getDefault().post(intent);
                } else {
                    // Reached for a null result or any non-zero status.
                    PhoneHelper.getInstance().show("设置失败，请稍后在试～");
                }
            }

            @Override
            public void onFailure(int errorCount, int count, String message) {
                super.onFailure(errorCount, count, message);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                mContext.cancelProgressDialog();
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

    public void setIrreStr(int irreStr) {
        this.irreStr = irreStr;
    }
}
