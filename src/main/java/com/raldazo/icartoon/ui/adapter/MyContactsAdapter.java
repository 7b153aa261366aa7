/*
 * Lists contacts under one header row, each with an avatar, a name, a signature, either a role
 * badge or a level number, and a follow button styled by the item's status. The button opens login
 * when no user is cached, asks for confirmation before unfollowing statuses 1 and 2, and follows
 * status 0 directly. followAndCancel posts to the adduserfans or deluserfans endpoint. response
 * then sets the matching items' status according to the adapter's type, posts an
 * ACTION_FOLLOW_CHANGE intent on EventBus and redraws. The user is read once at construction, so
 * notifyUser must be called when the login changes.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MyContactsBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.CircleRecommendActivity;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.ClickUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有联系人adapter
 */

public class MyContactsAdapter extends CanRVHeaderFooterAdapter<MyContactsBean, Object, Object> {
    /**
     * User snapshot taken when the adapter is created; only the follow-button click reads it, and
     * notifyUser refreshes it.
     */
    private UserBean userBean = App.getInstance().getUserBean();
    private BaseActivity activity;
    /**
     * Selects the status rule applied after a successful follow in response; types 2 and 12 follow
     * a different rule from the rest.
     */
    private int type;
    private final int borderWidth;

    public MyContactsAdapter(RecyclerView recycleView, BaseActivity activity, int mType) {
        // Child rows use item_my_contact_new, the header uses its own layout, and 0 means there is
        // no footer layout.
        super(recycleView, R.layout.item_my_contact_new, R.layout.item_my_contact_new_header, 0);
        this.activity = activity;
        this.type = mType;
        borderWidth = PhoneHelper.getInstance().dp2Px(0);
    }

    @Override
    protected void setChildView(final CanHolderHelper helper, final int position, final MyContactsBean bean) {
       final SimpleDraweeView sd = helper.getView(R.id.iv_icon);
        if (sd.getHierarchy().getRoundingParams() == null) {
            RoundingParams roundingParams = new RoundingParams();
        }
        // The last loaded avatar URL is kept as a view tag, so a recycled row reloads the image
        // only when it now shows a different uid; rebinding the same uid skips the request.
        String tag = (String) sd.getTag(R.id.iv_icon);
        if (TextUtils.isEmpty(tag) || !Utils.replaceHeaderUrl(bean.uid).equals(tag)) {
            Utils.setDraweeImage(sd, Utils.replaceHeaderUrl(bean.uid), 0, 0, true);
        }
        sd.setTag(R.id.iv_icon, Utils.replaceHeaderUrl(bean.uid));

        // The entry with uid "-1000" shows the bundled recommend icon in place of the avatar.
        if (bean.uid.equals("-1000")) {
            sd.setImageResource(R.mipmap.icon_im_recommend);
        }
        helper.setText(R.id.tv_name, bean.uname);
        if (TextUtils.isEmpty(bean.usign))
            helper.setText(R.id.tv_desc, R.string.im_sign_empty);
        else
            helper.setText(R.id.tv_desc, bean.usign);
        TextView etvLevel = helper.getView(R.id.tv_level);
        etvLevel.setText(String.valueOf(bean.ulevel));
        SimpleDraweeView sdRole = helper.getView(R.id.iv_role);
        // A role image URL replaces the level number; without one the level shows and the badge is
        // hidden.
        if (bean.roleInfo != null && !TextUtils.isEmpty(bean.roleInfo.role_img_url)) {
            Utils.setDraweeImage(sdRole, bean.roleInfo.role_img_url);
            sdRole.setVisibility(View.VISIBLE);
            etvLevel.setVisibility(View.GONE);
        } else {
            sdRole.setVisibility(View.GONE);
            etvLevel.setVisibility(View.VISIBLE);
        }
        final View ivStatus = helper.getView(R.id.iv_status);
        // Statuses 2 and 1 share the gray background and dark text but use different labels; 0
        // uses the follow background with white text.
        if (2 == bean.status) {
            helper.setBackgroundRes(R.id.iv_status, R.mipmap.icon_flowing_gray_bg);
            helper.setText(R.id.iv_status, R.string.new_circle_article_focused_both);
            helper.setTextColorRes(R.id.iv_status, R.color.colorBlack9);
        } else if (1 == bean.status) {
            helper.setBackgroundRes(R.id.iv_status, R.mipmap.icon_flowing_gray_bg);
            helper.setText(R.id.iv_status, R.string.new_circle_article_detail_focused);
            helper.setTextColorRes(R.id.iv_status, R.color.colorBlack9);
        } else if (bean.status == 0) {
            helper.setBackgroundRes(R.id.iv_status, R.mipmap.icon_flow_bg);
            helper.setText(R.id.iv_status, R.string.new_circle_article_detail_focus);
            helper.setTextColorRes(R.id.iv_status, R.color.colorWhite);
        }
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat click that checkFastClick reports for this position is dropped.
                if (ClickUtils.checkFastClick(position)) {
                    return;
                }
                // Checks the cached userBean field; when it is null, opens login instead of
                // changing any follow state.
                if (userBean == null) {
                    LoginAccountActivity.startActivity(activity, "");
                } else {
                    // Statuses 1 and 2 both go through the confirm dialog before unfollowing;
                    // status 0 sends a follow at once.
                    if (1 == bean.status) {
                        cancelFollowTip(bean.uid);
                    } else if (2 == bean.status) {
                        cancelFollowTip(bean.uid);
                    } else if (bean.status == 0) {
                        followAndCancel("add", bean.uid);
                    }
                }
            }
        });
        // Tapping anywhere else in the row opens that user's home page.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.uid));
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int i, Object data) {
        // Tapping the header opens the recommendation screen with argument 0.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleRecommendActivity.startActivity(mContext, 0);
            }
        });
    }


    @Override
    protected void setFooterView(CanHolderHelper helper, int i, Object data) {

    }

    /**
     * 取消关注的提示
     */
    private void cancelFollowTip(final String authorId) {
        // Confirming sends the del action; the negative button only closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.cancel_follow))
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence tag, boolean[] checkedItems) {
                        followAndCancel("del", authorId);

                    }
                })
                .setNegativeButton(R.string.opr_cancel, true, null)
                .show();
    }

    /**
     * 关注或取消关注
     */
    private void followAndCancel(final String action, final String authorId) {
        // Reads the current user fresh instead of using the cached field, and does nothing when
        // there is no user.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null)
            return;
        // A device-type account that tries to follow is sent to LoginAccountUpActivity with
        // request code 101, and no request is posted; unfollowing still goes through.
        if ("add".equals(action) && "device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        // The action picks the endpoint; both send the same fields, with the action repeated in
        // the body.
        if ("add".equals(action)) {
            canOkHttp.url(Utils.getInterfaceApi("adduserfans"));
        } else if ("del".equals(action)) {
            canOkHttp.url(Utils.getInterfaceApi("deluserfans"));
        }
        canOkHttp.add("type", userBean.type)
                .add("action", action)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", authorId)
                .setTag(mContext)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // Skips handling when the screen is gone or finishing, so no toast or list
                        // change happens after it closes.
                        if (activity == null || activity.isFinishing())
                            return;
                        response(o, action, authorId, userBean);
                    }

                    @Override
                    public void onFailure(int code, int retry_after, String msg) {
                        super.onFailure(code, retry_after, msg);
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * 响应关注
     */
    private void response(Object o, final String action, String authorId, UserBean userBean) {
        // A reply that yields no ResultBean is ignored.
        ResultBean resultBean = Utils.getResultBean(o);
        if (resultBean == null)
            return;
        // A message containing the im_bean_black text shows the im_add_fail toast and changes
        // nothing.
        if (resultBean != null && !TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.im_bean_black))) {
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        } else if (resultBean.status == 0 || (!TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(activity.getString(R.string.msg_focused)))) {
            if ("add".equals(action)) {
                // Only follows run user task 30 for this author.
                UserTaskNewHelper.getInstance().executeTask(activity, 30, String.valueOf(authorId));
            }
            // Parsing authorId as Long throws for a non-numeric id; catching it lets the list
            // update below still run.
            try {
                Long id = Long.valueOf(authorId);
                ImNativeMsgHelper.getInstance().updateNativeMsgActionState(id, "del".equals(action), null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Every item whose uid equals authorId is updated, and each match posts its own event
            // and redraw.
            for (MyContactsBean bean : getList()) {
                if (authorId.equals(bean.uid)) {
                    // For types 3 and 13, and any type other than 2 and 12, a follow sets status
                    // 2. For types 2 and 12 it sets 2 when is_follow_me is true, else 1. An
                    // unfollow sets 0 in every case.
                    if (3 == type
                            || 13 == type) {
                        if ("del".equals(action)) {
                            bean.status = 0;
                        } else if ("add".equals(action)) {
                            PhoneHelper.getInstance().show(mContext.getString(R.string.has_followed));
                            bean.status = 2;
                        }
                    } else if (2 == type
                            || 12 == type) {
                        if ("del".equals(action)) {
                            bean.status = 0;
                        } else if ("add".equals(action)) {
                            PhoneHelper.getInstance().show(mContext.getString(R.string.has_followed));
                            if (bean.is_follow_me) {
                                bean.status = 2;
                            } else {
                                bean.status = 1;
                            }
                        }
                    } else {
                        if ("del".equals(action)) {
                            bean.status = 0;
                        } else if ("add".equals(action)) {
                            PhoneHelper.getInstance().show(mContext.getString(R.string.has_followed));
                            bean.status = 2;
                        }
                    }
                    // Other screens learn of the change through EventBus as an Intent carrying the
                    // numeric id, with true for a follow and false for an unfollow.
                    Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                    intent.putExtra("intent_id", Integer.valueOf(authorId));
                    intent.putExtra("intent_type", "add".equals(action));
                    EventBus.getDefault().post(intent);
                    notifyDataSetChanged();
                }
            }
        } else {
            // Any other reply shows the server's message as a toast.
            PhoneHelper.getInstance().show(resultBean.msg);
        }
    }

    /**
     * Call after login or logout so button clicks see the new user; it also redraws all rows.
     */
    public void notifyUser() {
        userBean = App.getInstance().getUserBean();
        notifyDataSetChanged();
    }
}
