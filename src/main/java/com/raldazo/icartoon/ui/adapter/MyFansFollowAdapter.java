/*
 * Binds a list of users as fan/follow rows, showing each user's avatar, gender, name, signature,
 * level, VIP styling and a follow icon chosen from the row's status. Tapping the icon either opens
 * login when no user was logged in, asks for confirmation before unfollowing, or follows at once.
 * followAndCancel posts the request, and response sets the matching row's new status according to
 * mType, posts an ACTION_FOLLOW_CHANGE Intent on EventBus and rebuilds the list. Tapping elsewhere
 * on a row opens that user's home page.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MyFansBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.ClickUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFansFollowAdapter extends CanRVAdapter<MyFansBean> {

    private BaseActivity mActivity;
    /**
     * Selects how a successful follow sets status in response: 1 always sets 1, and 2 sets 1 or 2
     * depending on is_follow_me; for any other value an unfollow or follow leaves the row's status
     * unchanged.
     */
    private int mType;
    /**
     * Scratch list that response clears and refills with every current row before passing it to
     * setList.
     */
    private List<MyFansBean> mItemFansBeanList;
    /**
     * Snapshot of the logged-in user taken at construction and in notifyUser; only the follow-icon
     * click reads it, and null there leads to the login screen.
     */
    private UserBean userBean;
    /**
     * Avatar border width in pixels, shared by the VIP and non-VIP rounding params.
     */
    private final int borderWidth;

    public MyFansFollowAdapter(RecyclerView recyclerView, BaseActivity mActivity, int mType) {
        super(recyclerView, R.layout.item_my_fans_follow);
        this.mActivity = mActivity;
        this.mType = mType;
        mItemFansBeanList = new ArrayList<>();
        userBean = App.getInstance().getUserBean();
        borderWidth = PhoneHelper.getInstance().dp2Px(0);
    }

    /**
     * 刷新登录信息
     */
    public void notifyUser() {
        // Re-reads the user so later follow-icon clicks see the current login state, then rebinds
        // all rows.
        userBean = App.getInstance().getUserBean();
        this.notifyDataSetChanged();
    }

    @Override
    protected void setView(final CanHolderHelper helper, final int position, final MyFansBean itemFansBean) {

        SimpleDraweeView sdHead = (SimpleDraweeView) helper.getView(R.id.sdv_header);//头像
        GenericDraweeHierarchy hierarchy = sdHead.getHierarchy();
        // Reuses the hierarchy's existing rounding params when present, so setBorder below changes
        // only the border on top of the current settings.
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        //头像
        Object tag = sdHead.getTag(R.id.sdv_header);

        //加载缓存头像
        if (TextUtils.isEmpty((String) tag) || !Utils.replaceHeaderUrl(itemFansBean.Uid).equals(tag)) {
            Utils.setDraweeImage(sdHead, Utils.replaceHeaderUrl(itemFansBean.Uid), 0, 0, true);
        }

        // Stores the URL after every bind so the next bind of this view can compare against it.
        sdHead.setTag(R.id.sdv_header,Utils.replaceHeaderUrl(itemFansBean.Uid));

        //判断是男的还是女的
        if (1 == itemFansBean.Usex) {
            helper.setImageResource(R.id.iv_user_sex, R.mipmap.ic_gender_boy);
        } else {
            helper.setImageResource(R.id.iv_user_sex, R.mipmap.ic_gender_girl);
        }
        helper.setText(R.id.tv_user_name, itemFansBean.Uname);//用户昵称
        helper.setText(R.id.tv_signature, itemFansBean.Usign);//个性签名

        //用户vip
        final boolean isVip = itemFansBean.isvip != 0;
        final ImageView ivVip = helper.getImageView(R.id.iv_vip);
        final TextView tvName = helper.getTextView(R.id.tv_user_name);
        final TextView tvLevel = helper.getTextView(R.id.tv_level);
        FrameLayout flIcon = (FrameLayout) helper.getView(R.id.fl_icon);
        tvLevel.setText(mContext.getString(R.string.user_level_value, itemFansBean.Ulevel));
        // Both branches set the same set of properties, so a recycled view never keeps the other
        // branch's colours, background or border.
        if (isVip) {
            ivVip.setVisibility(View.VISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.themePrimary));
            tvLevel.setTextColor(mContext.getResources().getColor(R.color.themePrimary));
            tvLevel.setBackgroundResource(R.drawable.shape_share_list_item_level_vip_bg);
            hierarchy.setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorYellowVip), borderWidth));
        } else {
            ivVip.setVisibility(View.GONE);
            tvName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
            tvLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
            tvLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_share_list_item_level_bg));
            hierarchy.setRoundingParams(roundingParams.setBorder(App.getInstance().getResources().getColor(R.color.colorLine), borderWidth));
        }

        //show关注图标
        if (2 == itemFansBean.status) {
            helper.setImageResource(R.id.iv_add_follow, R.mipmap.icon_follow_gray);
        } else if (1 == itemFansBean.status) {
            helper.setImageResource(R.id.iv_add_follow, R.mipmap.icon_follow_gray);
        } else if (itemFansBean.status == 0) {
            helper.setImageResource(R.id.iv_add_follow, R.mipmap.icon_userrank_fx);
        }

        //关注或取消关注
        helper.getView(R.id.iv_add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are filtered by ClickUtils, keyed by the row position.
                if (ClickUtils.checkFastClick(position)) {
                    return;
                }
                // Checks the cached snapshot, not the live user, so after logging in notifyUser
                // must run before this branch stops opening login.
                if (userBean == null) {
                    LoginAccountActivity.startActivity(mActivity, "");
                } else if (1 == itemFansBean.status) {
                    cancelFollowTip(itemFansBean.Uid);
                } else if (2 == itemFansBean.status) {
                    cancelFollowTip(itemFansBean.Uid);
                } else if (itemFansBean.status == 0) {
                    followAndCancel("add", itemFansBean.Uid);
                }
            }
        });

        helper.getView(R.id.rl_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivity(mContext, String.valueOf(itemFansBean.Uid));
            }
        });

    }


    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    /**
     * 取消关注提示
     */
    private void cancelFollowTip(final String uid) {
        // Only the positive button sends the "del" request; the negative button has no listener.
        CustomDialog.Builder cancelBuilder = new CustomDialog.Builder(mActivity);
        cancelBuilder.setMessage(mActivity.getString(R.string.cancel_follow));
        cancelBuilder.setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanBaseDialog dialog, int witch, CharSequence inputText, boolean[] checkedStates) {
                followAndCancel("del", uid);
            }
        });
        cancelBuilder.setNegativeButton(R.string.opr_cancel, true, null);
        cancelBuilder.show();
    }

    /**
     * 关注Or取消关注接口
     */
    private void followAndCancel(final String action, final String authorId) {
        // Reads the live user rather than the field, and silently does nothing when nobody is
        // logged in.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        //如果关注，未绑定手机，跳转绑定手机页面
        if ("add".equals(action) && "device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }
        CanOkHttp httpApi = CanOkHttp.getInstance();
        // The action picks the endpoint; this class only ever passes "add" or "del".
        if ("add".equals(action)) {
            httpApi.url(Utils.getInterfaceApi("adduserfans"));//关注
        } else if ("del".equals(action)) {
            httpApi.url(Utils.getInterfaceApi("deluserfans"));//取消关注
        }
        httpApi.add("type", userBean.type).add("action", action).add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean)).add("userid", authorId)
                .setTag(mContext).setCacheType(0)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // Drops the reply once the activity is gone or finishing, since response shows
                // toasts and changes the list.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                MyFansFollowAdapter.this.response(response, action, authorId, userBean);
            }

            @Override
            public void onFailure(int code, int errorId, String message) {
                super.onFailure(code, errorId, message);
                // Every failure ends with the generic network-error toast after the base handling.
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

    /**
     * 关注或取消关注接口回调
     */
    private void response(Object response, String action, String authorId, UserBean userBean) {

        // Cleared before any check, so on an early return the list stays empty and setList is not
        // called.
        mItemFansBeanList.clear();

        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean == null) {
            return;
        }

        // A message containing the im_bean_black text shows im_add_fail and stops, whatever the
        // status.
        if (resultBean != null && !TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.im_bean_black))) {
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        }

        // A non-zero status is treated as an error unless its message contains the msg_focused
        // text; for example status 1 with that text falls through and updates the row like a
        // success.
        if (resultBean.status != 0 && !(!TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mActivity.getString(R.string.msg_focused)))) {
            PhoneHelper.getInstance().show(resultBean.msg);
            return;
        }

        if ("add".equals(action)) {
            // Only a follow runs task 30 for the target user.
            UserTaskNewHelper.getInstance().executeTask(mActivity, 30, String.valueOf(authorId));
        }

        try {
            // The ID is parsed as a Long; a non-numeric ID throws, the stack trace is printed and
            // the IM update is skipped, but the row update below still runs.
            Long relationId = Long.valueOf(authorId);
            ImNativeMsgHelper.getInstance().updateNativeMsgActionState(relationId, "del".equals(action), null);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // Walks every row in order; rows whose Uid matches are updated, and every row, matched or
        // not, is copied into mItemFansBeanList.
        for (MyFansBean itemFansBean : getList()) {
            if (authorId.equals(itemFansBean.Uid)) {

                // Example: with mType 2, following a user whose is_follow_me is true gives status
                // 1, otherwise 2; with mType 1 a follow always gives 1, and an unfollow gives 0 in
                // both modes.
                if (1 == mType) {

                    if ("del".equals(action)) {//取消关注
                        itemFansBean.status = 0;
                    } else if ("add".equals(action)) {//已关注
                        PhoneHelper.getInstance().show(mContext.getString(R.string.has_followed));
                        itemFansBean.status = 1;
                    }
                } else if (2 == mType) {

                    if ("del".equals(action)) {//取消关注
                        itemFansBean.status = 0;
                    } else if ("add".equals(action)) {//已关注
                        PhoneHelper.getInstance().show(mContext.getString(R.string.has_followed));
                        if (itemFansBean.is_follow_me) {//相互关注
                            itemFansBean.status = 1;
                        } else {//关注
                            itemFansBean.status = 2;
                        }
                    }
                }

                //通知关注状态变化
                Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                // The Intent carries the user ID as an Integer and a boolean that is true for a
                // follow and false for an unfollow.
                intent.putExtra("intent_id", Integer.valueOf(authorId));
                intent.putExtra("intent_type", "add".equals(action));
                EventBus.getDefault().post(intent);

                notifyDataSetChanged();
            }
            mItemFansBeanList.add(itemFansBean);
        }

        // Replaces the adapter's data with the rebuilt list, holding the same objects in the same
        // order.
        setList(mItemFansBeanList);
    }
}
