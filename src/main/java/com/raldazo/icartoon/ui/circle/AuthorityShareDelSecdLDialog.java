/*
 * Runs a report-and-delete dialog in which a user with community authority picks one of six
 * reasons and deletes either a circle post or a comment. The constructor inflates the layout,
 * wires every view to the single onClick, and preselects the first reason's text into msg.
 * Confirming routes by type to delCircle or delComment. Each of these reads the
 * fromType/fromTypeID pair, so setFromTypeAndId has to be called before confirm for star, topic or
 * comic ids to be sent. Each then posts to the server and, on success, announces the deletion
 * through EventBus.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class AuthorityShareDelSecdLDialog extends BaseAppCompatDialog implements View.OnClickListener {

    /**
     * type picks the endpoint (TYPE_COMMENT or TYPE_CIRCLE), typeId is the id of the item to
     * delete, and msgId supplies the label of the first reason option.
     */
    public AuthorityShareDelSecdLDialog(BaseActivity activity, int type, long typeId, @StringRes int msgId) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        this.type = type;
        this.typeId = typeId;
        // The user is read once here, so a login or logout after construction is not seen when
        // confirm is pressed.
        userBean= App.getInstance().getUserBean();

        // Inflated with a null parent, so the dialog window, not a parent view, decides the final
        // size.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_authority_share_delsecdl, null);
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // The window width is forced to MATCH_PARENT so the dialog spans the screen width rather
        // than wrapping its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        llRoot = (FrameLayout) contentView.findViewById(R.id.fl_root);
        ctvIrrelevant = (CheckedTextView) contentView.findViewById(R.id.ctv_irrelevant);
        ctvSex = (CheckedTextView) contentView.findViewById(R.id.ctv_sex);
        ctvAdv = (CheckedTextView) contentView.findViewById(R.id.ctv_adv);
        ctvFloodScreen = (CheckedTextView) contentView.findViewById(R.id.ctv_flood_screen);
        ctvAttack = (CheckedTextView) contentView.findViewById(R.id.ctv_attack);
        ctvFake = (CheckedTextView) contentView.findViewById(R.id.ctv_fake);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);

        ctvIrrelevant.setText(msgId);
        // msg starts as the first option's text, so pressing confirm without touching any option
        // sends that reason.
        msg = ctvIrrelevant.getText().toString();//默认此处为选中状态

        //设置监听
        ctvIrrelevant.setOnClickListener(this);
        ctvSex.setOnClickListener(this);
        ctvAdv.setOnClickListener(this);
        ctvFloodScreen.setOnClickListener(this);
        ctvAttack.setOnClickListener(this);
        ctvFake.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The root frame shares the listener, so a tap on it dismisses the dialog like cancel
        // does.
        llRoot.setOnClickListener(this);
    }
    public final static int TYPE_COMMENT = 1;
    public final static int TYPE_CIRCLE = 2;


    private FrameLayout llRoot;
    private CheckedTextView ctvIrrelevant;//无关内容
    private CheckedTextView ctvSex;//性骚扰/色情低俗
    private CheckedTextView ctvAdv;//有广告嫌疑/垃圾信息
    private CheckedTextView ctvFloodScreen;//灌水刷楼
    private CheckedTextView ctvAttack;//人身攻击/谩骂
    private CheckedTextView ctvFake;//虚假信息
    private TextView tvCancel;
    private TextView tvConfirm;


    private BaseActivity activity;
    private int type;//1 -- 评论  2 -- 圈子帖子
    /**
     * Zero means there is no target; confirm then shows a not-found toast instead of sending a
     * request.
     */
    private long typeId;//1 -- comment_id  2 -- satellite_id
    /**
     * Compared against "TYPE_CIRCLE", "TYPE_TOPIC" and "TYPE_COMMIC"; any other value, including
     * null, adds no extra id to the request.
     */
    private String fromType;
    private long fromTypeID;
    private String msg;

    public void setFromTypeAndId(String fromType, long fromTypeID) {
        this.fromType = fromType;
        this.fromTypeID = fromTypeID;
    }

    private UserBean userBean;

    /**
     * The six reason views act as a single-choice group: the tapped one is checked, the other five
     * are unchecked, and its text becomes msg.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ctv_irrelevant) {
            ctvIrrelevant.setChecked(true);
            ctvSex.setChecked(false);
            ctvAdv.setChecked(false);
            ctvFloodScreen.setChecked(false);
            ctvAttack.setChecked(false);
            ctvFake.setChecked(false);
            msg = ctvIrrelevant.getText().toString();
        } else if (view.getId() == R.id.ctv_sex) {
            ctvIrrelevant.setChecked(false);
            ctvSex.setChecked(true);
            ctvAdv.setChecked(false);
            ctvFloodScreen.setChecked(false);
            ctvAttack.setChecked(false);
            ctvFake.setChecked(false);
            msg = ctvSex.getText().toString();
        } else if (view.getId() == R.id.ctv_adv) {
            ctvIrrelevant.setChecked(false);
            ctvSex.setChecked(false);
            ctvAdv.setChecked(true);
            ctvFloodScreen.setChecked(false);
            ctvAttack.setChecked(false);
            ctvFake.setChecked(false);
            msg = ctvAdv.getText().toString();
        } else if (view.getId() == R.id.ctv_flood_screen) {
            ctvIrrelevant.setChecked(false);
            ctvSex.setChecked(false);
            ctvAdv.setChecked(false);
            ctvFloodScreen.setChecked(true);
            ctvAttack.setChecked(false);
            ctvFake.setChecked(false);
            msg = ctvFloodScreen.getText().toString();
        } else if (view.getId() == R.id.ctv_attack) {
            ctvIrrelevant.setChecked(false);
            ctvSex.setChecked(false);
            ctvAdv.setChecked(false);
            ctvFloodScreen.setChecked(false);
            ctvAttack.setChecked(true);
            ctvFake.setChecked(false);
            msg = ctvAttack.getText().toString();
        } else if (view.getId() == R.id.ctv_fake) {
            ctvIrrelevant.setChecked(false);
            ctvSex.setChecked(false);
            ctvAdv.setChecked(false);
            ctvFloodScreen.setChecked(false);
            ctvAttack.setChecked(false);
            ctvFake.setChecked(true);
            msg = ctvFake.getText().toString();
        } else if (view.getId() == R.id.tv_cancel||view.getId()==R.id.fl_root) {
            if (isShowing()) {
                dismiss();
            }
        } else if (view.getId() == R.id.tv_confirm) {
            // Since the constructor already fills msg, it can only be empty here if a selected
            // option's text is itself empty.
            if(TextUtils.isEmpty(msg)){
                PhoneHelper.getInstance().show("请先选择一个理由");
                return;
            }
            // Example: type 2 with typeId 57 calls delCircle; type 1 with typeId 0 falls through
            // to the not-found toast.
            if (type == TYPE_CIRCLE && typeId != 0) {
                delCircle(msg);
            } else if (type == TYPE_COMMENT && typeId != 0) {
                delComment(msg);
            } else {
                PhoneHelper.getInstance().show("找不到目标,可能已经被删除了～");
            }
        }
    }


    /**
     * Sends a delete-with-authority request for the post typeId, with msg as the reason and the
     * user's community authcode as the authorization header.
     */
    private void delCircle(String msg) {
        String starsId = null;
        String topicId = null;
        // Example: fromType "TYPE_TOPIC" with fromTypeID 12 gives topicId "12", so topic_id=12 is
        // added and star_id is not.
        if ("TYPE_CIRCLE".equals(fromType)) {
            starsId = fromTypeID + "";
        } else if ("TYPE_TOPIC".equals(fromType)) {
            topicId = fromTypeID + "";
        }

        // If the user, its community data or the activity is missing, or the activity is
        // finishing, nothing is sent and no message is shown.
        if (userBean != null && userBean.community_data != null && activity != null && !activity.isFinishing()) {
            // Both callbacks below cancel this progress dialog, unless the activity is already
            // finishing.
            activity.showProgressDialog("");
            // Cache type 0 and the activity as request tag apply to this post; the reason and id
            // travel as form fields.
            CanOkHttp okHttp = CanOkHttp.getInstance()
                    .url(Utils.getInterfaceApi("deletesatellitebypower"))
                    .setCacheType(0)
                    .setTag(activity)
                    .add("satellite_id",typeId+"")
                    .add("msg",msg)
                    .addHeader("authorization", userBean.community_data.authcode);
            if (!TextUtils.isEmpty(starsId)) {
                okHttp.add("star_id",starsId);
            }
            if (!TextUtils.isEmpty(topicId)) {
                okHttp.add("topic_id",topicId);
            }

            okHttp.post().setCallBack(new CanSimpleCallBack() {


                @Override
                public void onResponse(Object response) {
                    super.onResponse(response);
                    // Stops here when the screen is gone, so no toast or dialog work touches a
                    // finishing activity.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.cancelProgressDialog();
                    ResultBean resultBean = Utils.getResultBean(response);
                    // Only status 0 counts as success; a response that cannot be parsed is treated
                    // the same as a failed one.
                    if (resultBean != null && resultBean.status == 0) {
                        PhoneHelper.getInstance().show("删除成功");

                        // The Intent is posted as an EventBus event, not broadcast, so only
                        // subscribers to Intent events see it; intent_id carries the long post id.
                        Intent intent = new Intent("ACTION_DELETE_ARTICLE_SUCCESS");
                        intent.putExtra("intent_id",typeId);
                        EventBus.getDefault().post(intent);

                        dismiss();

                        // When the post was deleted from its own article screen, that screen is
                        // closed because its content no longer exists.
                        if(activity instanceof CircleArticleActivity){
                            activity.finish();
                        }
                    } else {
                        PhoneHelper.getInstance().show("删除失败，请稍后在试～");
                    }
                }

                @Override
                public void onFailure(final int errorType, final int errorCode, final String errorMessage) {
                    super.onFailure(errorType, errorCode, errorMessage);
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.cancelProgressDialog();
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            });
        }


    }

    /**
     * Works like delCircle against the comment-status endpoint, sending comment_id and optionally
     * comic_id as well as star_id or topic_id.
     */
    private void delComment(String msg) {
        String starsId = null;
        String topicId = null;
        String comicId = null;
        if ("TYPE_CIRCLE".equals(fromType)) {
            starsId = fromTypeID + "";
        } else if ("TYPE_TOPIC".equals(fromType)) {
            topicId = fromTypeID + "";
        }else if ("TYPE_COMMIC".equals(fromType)) {
            comicId = fromTypeID + "";
        }

        if (userBean != null && userBean.community_data != null && activity != null && !activity.isFinishing()) {
            activity.showProgressDialog("");
            CanOkHttp okHttp = CanOkHttp.getInstance()
                    .url(Utils.getInterfaceApi("setcommentstatus"))
                    .setCacheType(0)
                    .setTag(activity)
                    .add("comment_id",typeId+"")
                    .add("msg",msg)
                    .addHeader("authorization", userBean.community_data.authcode);


            if (!TextUtils.isEmpty(starsId)) {
                okHttp.add("star_id",starsId);
            }
            if (!TextUtils.isEmpty(topicId)) {
                okHttp.add("topic_id",topicId);
            }
            if (!TextUtils.isEmpty(comicId)) {
                okHttp.add("comic_id",comicId);
            }
            okHttp.post().setCallBack(new CanSimpleCallBack() {

                @Override
                public void onResponse(Object response) {
                    super.onResponse(response);
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.cancelProgressDialog();
                    ResultBean resultBean = Utils.getResultBean(response);
                    if (resultBean != null && resultBean.status == 0) {
                        PhoneHelper.getInstance().show("删除成功");
                        // The dialog is dismissed before the event is posted, so subscribers run
                        // after it has closed.
                        dismiss();
                        // Any exception raised while building or posting the event is printed and
                        // ignored, because the success toast and dismissal have already happened.
                        try {
                            Intent eventIntent = new Intent("ACTION_COMMENT_DELETE");
                            // Subscribers receive an int extra here, unlike the long used for
                            // posts; the cast keeps only the low 32 bits of typeId.
                            eventIntent.putExtra("intent_id", (int) typeId);
                            EventBus.getDefault().post(eventIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        PhoneHelper.getInstance().show("删除失败，请稍后在试～");
                    }
                }

                @Override
                public void onFailure(final int errorType, final int errorCode, final String errorMessage) {
                    super.onFailure(errorType, errorCode, errorMessage);
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.cancelProgressDialog();
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            });
        }
    }
}
