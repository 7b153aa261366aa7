/*
 * Drives a RecyclerView with a header and a list of users belonging to a circle or a topic, each
 * user with a follow button. The header shows circle or topic details, chosen by setType and the
 * matching bean, plus the first entry of the header list as the master row; child rows show the
 * users from the adapter list. Follow and unfollow taps go through followAndCancel, which posts to
 * the adduserfans or deluserfans API. response then updates the matching bean's status, posts an
 * ACTION_FOLLOW_CHANGE intent on EventBus and redraws. Joining the circle or following the topic
 * itself is not done here but handed to OnCircleInfoListener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleDetailBean;
import com.raldazo.icartoon.model.CircleDetailInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleInfoAdapter extends CanRVHeaderFooterAdapter<CircleDetailInfoBean, List<CircleDetailInfoBean>, Object> {
    /**
     * Passed to setType to pick the circle header branch; 2 picks the topic branch. Any other
     * value, or 1 without a circle bean, falls to the topic branch, where the topic texts still
     * show if a topic bean was set.
     */
    private static final int CIRCLE_INFO_TYPE_CIRCLE = 1;
    private static final int CIRCLE_INFO_TYPE_TOPIC = 2;
    /**
     * True when the last follow tap came from the header's master row and false for a child row;
     * response uses it to choose between header.get(0) and a scan of getList.
     */
    private boolean clickHead = false;
    private CircleDetailBean circleDetailBean;
    private CircleTopicBean circleTopicBean;
    private int type;
    private OnCircleInfoListener onCircleInfoListener;
    /**
     * Captured once at construction and used only to hide the follow button on the signed-in
     * user's own entry; follow requests read the user from App again.
     */
    private UserBean userBean = App.getInstance().getUserBean();

    public CircleInfoAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.item_circle_info, R.layout.item_circle_info_header, 0);
    }

    public void setCircleDetailBean(CircleDetailBean circleDetailBean) {
        this.circleDetailBean = circleDetailBean;
    }

    public void setCircleTopicBean(CircleTopicBean circleTopicBean) {
        this.circleTopicBean = circleTopicBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int i, final CircleDetailInfoBean bean) {
        SimpleDraweeView drView = (SimpleDraweeView) helper.getView(R.id.iv_head);
        Utils.setDraweeImage(drView, Utils.replaceHeaderUrl("" + bean.user_id), 0, 0, true);
        helper.setText(R.id.tv_name, bean.user_name);
        helper.setText(R.id.tv_level, String.valueOf(bean.user_level));
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(bean.user_sign) ? mContext.getString(R.string.im_sign_empty) : bean.user_sign);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before starting the home page; its effect is inside Utils.
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, bean.user_id);
            }
        });

        final TextView tvFocus = (TextView) helper.getView(R.id.tv_focus);
        // INVISIBLE hides the signed-in user's own follow button but keeps its space, so rows stay
        // aligned.
        if (userBean != null && userBean.Uid.equals(bean.user_id)) {
            tvFocus.setVisibility(View.INVISIBLE);
        } else {
            tvFocus.setVisibility(View.VISIBLE);
        }
        // Status 0 means not followed, 1 followed, and 2 mutual, as the click handler below notes;
        // any other value leaves the button's text and background unchanged.
        switch (bean.status) {
            case 0:
                tvFocus.setText(R.string.new_circle_info_focus);
                tvFocus.setBackgroundResource(R.mipmap.icon_flow_bg);
                tvFocus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                break;
            case 1:
                tvFocus.setText(R.string.new_circle_info_focused);
                tvFocus.setBackgroundResource(R.mipmap.icon_flow_bg_gray);
                tvFocus.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
                break;
            case 2:
                tvFocus.setText(R.string.new_circle_info_focused_each);
                tvFocus.setBackgroundResource(R.mipmap.icon_flowing_xianghu_gray);
                tvFocus.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
                break;
        }
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the tap as coming from a child row before the request, so response
                // searches getList for the user.
                clickHead = false;
                switch (bean.status) {
                    case 0://未关注
                        followAndCancel("add", bean.user_id);
                        break;
                    case 1://已关注
                    case 2://相互关注
                        cancelFollowTip(bean.user_id);
                        break;
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int i, List<CircleDetailInfoBean> circleDetailInfoBeans) {
        final SimpleDraweeView ivTopBg = helper.getView(R.id.iv_top_bg);
        SimpleDraweeView ivHead = helper.getView(R.id.iv_head);
        RelativeLayout rlIcon = helper.getView(R.id.rl_icon);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvFocusNum = helper.getView(R.id.tv_focus_num);
        TextView tvArticleNum = helper.getView(R.id.tv_article_num);
        final TextView tvTopFocus = helper.getView(R.id.tv_top_focus);
        TextView tvMaster = helper.getView(R.id.tv_circle_master);
        ImageView ivMasterTag = helper.getView(R.id.iv_master_tag);
        View viewGra = helper.getView(R.id.view_gra);
        View viewGra1 = helper.getView(R.id.view_gra1);
        // The circle branch needs both the circle type and a circle bean; the two gradient views
        // stay INVISIBLE here, while the topic branch shows them.
        if (type == CIRCLE_INFO_TYPE_CIRCLE && circleDetailBean != null) {
            viewGra1.setVisibility(View.INVISIBLE);
            viewGra.setVisibility(View.INVISIBLE);
            String imageUrl = "";
            // With no image, the picture comes from replaceFrontUrl_3_4 with relateId. Otherwise
            // it is domain + image + limit when community config exists, or the raw image path
            // when it does not.
            if (TextUtils.isEmpty(circleDetailBean.image)) {
                imageUrl = Utils.replaceFrontUrl_3_4(String.valueOf(circleDetailBean.relateId));
            } else {
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean != null && userBean.community_data != null) {
                    imageUrl = userBean.community_data.imagedomain + circleDetailBean.image + userBean.community_data.imagelimit;
                } else {
                    imageUrl = circleDetailBean.image;
                }
            }
            // Sets the bundled placeholder first, then loads the URL into the same view.
            ivTopBg.setActualImageResource(R.mipmap.pic_quanzi_bg);
            Utils.setDraweeImage(ivTopBg, imageUrl);
            ivMasterTag.setImageResource(R.mipmap.icon_circle_master);

            // The same URL serves as both the background and the avatar.
            Utils.setDraweeImage(ivHead, imageUrl);
            tvName.setText(circleDetailBean.name);
            tvFocusNum.setText(mContext.getString(R.string.new_circle_info_circle_focus_num, Utils.getStringByLongNumber(circleDetailBean.focusnum)));
            tvArticleNum.setText(mContext.getString(R.string.new_circle_info_article_num, Utils.getStringByLongNumber(circleDetailBean.satellitenum)));
            // Captured as final, so the tap reports the join state as of this bind; the listener
            // decides whether to join or leave and must refresh the header itself.
            final boolean isJoin = circleDetailBean.hasfocus == 1;
            if (isJoin) {
                tvTopFocus.setBackgroundResource(R.mipmap.icon_jianbian_button_long_gray);
                tvTopFocus.setText(R.string.new_circle_info_circle_focused);
                tvTopFocus.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
            } else {
                tvTopFocus.setBackgroundResource(R.mipmap.icon_jianbian_button_long_red);
                tvTopFocus.setText(R.string.new_circle_info_circle_focus);
                tvTopFocus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            }
            tvTopFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCircleInfoListener != null) {
                        onCircleInfoListener.onJoin(isJoin);
                    }
                }
            });
        } else {
            if (type == CIRCLE_INFO_TYPE_TOPIC && circleTopicBean != null) {
                viewGra1.setVisibility(View.VISIBLE);
                viewGra.setVisibility(View.VISIBLE);

                // Shrinks the icon block to 1 pixel wide and hides it, so the topic header shows
                // no avatar.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlIcon.getLayoutParams();
                layoutParams.width = 1;
                rlIcon.setLayoutParams(layoutParams);
                rlIcon.setVisibility(View.INVISIBLE);
                String imageDomain = "";
                String imageLimit = "";
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean != null && userBean.community_data != null) {
                    imageDomain = userBean.community_data.imagedomain;
                    imageLimit = userBean.community_data.imagelimit;
                }
                // Topic cover URL is domain + cover + limit, with both parts empty when no
                // community config is loaded.
                Utils.setDraweeImage(ivTopBg, imageDomain + circleTopicBean.cover + imageLimit);
                ivMasterTag.setImageResource(R.mipmap.icon_topic_master);
            }
            // Runs whenever a topic bean is set and the circle branch was not taken, even if type
            // is not TOPIC.
            if (circleTopicBean != null) {
                // Wraps the name in '#', e.g. "abc" becomes "#abc#".
                tvName.setText("#" + circleTopicBean.name + "#");
                tvFocusNum.setText(mContext.getString(R.string.new_circle_info_focus_num, Utils.getStringByLongNumber(circleTopicBean.follow_count)));
                tvArticleNum.setText(mContext.getString(R.string.new_circle_info_article_num, Utils.getStringByLongNumber(circleTopicBean.satellite_num)));
                // has_follow equal to 1 counts as followed; the captured value is what onFollow
                // receives.
                final boolean isFollow = circleTopicBean.has_follow == 1;
                if (isFollow) {
                    tvTopFocus.setBackgroundResource(R.mipmap.icon_jianbian_button_long_gray);
                    tvTopFocus.setText(R.string.new_circle_info_top_focused);
                    tvTopFocus.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
                } else {
                    tvTopFocus.setBackgroundResource(R.mipmap.icon_jianbian_button_long_red);
                    tvTopFocus.setText(R.string.new_circle_info_topic_focus);
                    tvTopFocus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                }
                tvTopFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCircleInfoListener != null) {
                            onCircleInfoListener.onFollow(isFollow);
                        }
                    }
                });
            }
        }

        // The first entry of the header list is the master; a null or empty list hides the whole
        // master block.
        if (circleDetailInfoBeans != null && circleDetailInfoBeans.size() > 0) {
            helper.getView(R.id.rl_master_head).setVisibility(View.VISIBLE);
            final CircleDetailInfoBean bean = circleDetailInfoBeans.get(0);
            // Status 2 means mutual, so is_follow_me is recorded on the bean; response reads it to
            // restore 2 rather than 1 when the master is followed again.
            if (bean.status == 2) {
                bean.is_follow_me = true;
            }
            tvMaster.setText(bean.role_name);
            SimpleDraweeView drView = (SimpleDraweeView) helper.getView(R.id.iv_master);
            Utils.setDraweeImage(drView, Utils.replaceHeaderUrl("" + bean.user_id), 0, 0, true);
            helper.setText(R.id.tv_master_name, bean.user_name);
            helper.setText(R.id.tv_master_desc, TextUtils.isEmpty(bean.user_sign) ? mContext.getString(R.string.im_sign_empty) : bean.user_sign);
            helper.setText(R.id.tv_level, String.valueOf(bean.user_level));
            helper.getView(R.id.rl_master_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    UserHomeUpActivity.startActivity(mContext, bean.user_id);
                }
            });

            final TextView tvFocus = (TextView) helper.getView(R.id.tv_master_focus);
            // Same own-account rule as child rows: the master's follow button is hidden if the
            // master is the signed-in user.
            if (userBean != null && userBean.Uid.equals(bean.user_id)) {
                tvFocus.setVisibility(View.INVISIBLE);
            } else {
                tvFocus.setVisibility(View.VISIBLE);
            }
            switch (bean.status) {
                case 0:
                    tvFocus.setText(R.string.new_circle_info_focus);
                    tvFocus.setBackgroundResource(R.mipmap.icon_flow_bg);
                    tvFocus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    break;
                case 1:
                    tvFocus.setText(R.string.new_circle_info_focused);
                    tvFocus.setBackgroundResource(R.mipmap.icon_flow_bg_gray);
                    tvFocus.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
                    break;
                case 2:
                    tvFocus.setText(R.string.new_circle_info_focused_each);
                    tvFocus.setBackgroundResource(R.mipmap.icon_flowing_xianghu_gray);
                    tvFocus.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
                    break;
            }
            tvFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Header tap: response will update header.get(0) instead of scanning the child
                    // list.
                    clickHead = true;
                    switch (bean.status) {
                        case 0://未关注
                            followAndCancel("add", bean.user_id);
                            break;
                        case 1://已关注
                        case 2://相互关注
                            cancelFollowTip(bean.user_id);
                            break;
                    }
                }
            });
        } else {
            helper.getView(R.id.rl_master_head).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int i, Object o) {
    }

    public void setOnCircleInfoListener(OnCircleInfoListener listener) {
        this.onCircleInfoListener = listener;
    }

    /**
     * 弹窗告知取关
     */
    private void cancelFollowTip(final String uid) {
        new CustomDialog.Builder((Activity) mContext)
                .setMessage(mContext.getString(R.string.cancel_follow))
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkedItems) {
                        followAndCancel("del", uid);
                    }
                })
                .setNegativeButton(R.string.opr_cancel, true, null)
                .show();
    }

    /**
     * 关注和取消关注
     */
    private void followAndCancel(final String action, final String authorId) {//authorId 关注的人id
        // Reads the user at call time; with no user the method returns without a request.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        // A device-type account trying to follow is sent to the login screen with request code 101
        // and no request is made; unfollow is not blocked for such accounts.
        if ("add".equals(action) && "device".equalsIgnoreCase(userBean.type)) {
            Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, mContext, intent, 101);
            return;
        }
        // Another tap may change clickHead before this request returns, so the value at send time
        // is captured and restored in onResponse to route the result to the right place.
        final boolean fromHead = clickHead;
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if ("add".equals(action)) {
            canOkHttp.url(Utils.getInterfaceApi("adduserfans"));
        } else if ("del".equals(action)) {
            canOkHttp.url(Utils.getInterfaceApi("deluserfans"));
        }
        // Sent as a POST with caching type 0 and tagged with the context; myuid comes from
        // Utils.getUserId and userid is the person being followed or unfollowed.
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
                    public void onResponse(Object response) {
                        // Returns without touching any state when the adapter's context is gone.
                        if (mContext == null) return;
                        clickHead = fromHead;
                        response(response, action, authorId, userBean);
                    }

                    @Override
                    public void onFailure(int code, int stateCode, String msg) {
                        super.onFailure(code, stateCode, msg);
                        // Failure only shows a network error toast; no bean changes, so the button
                        // keeps its current look.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * 关注返回结果
     */
    private void response(Object response, String action, String authorId, UserBean userBean) {
        // A null parse result ends handling silently, with no toast.
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean == null) return;
        //处于黑名单的，提示失败
        if (resultBean != null && !TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.im_bean_black))) {
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        }
        // Success is status 0, or a message containing the "already followed" string, so a
        // repeated follow still updates local state.
        if (resultBean.status == 0 || (!TextUtils.isEmpty(resultBean.msg) && resultBean.msg.contains(mContext.getString(R.string.msg_focused)))) {
            if ("add".equals(action)) {
                // Only a successful follow runs the user task, with the fixed id 30 and the author
                // id.
                UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, 30, String.valueOf(authorId));
            }

            try {
                // authorId must parse as a long for the IM state update; a parse failure is caught
                // and printed, and handling continues.
                Long id = Long.valueOf(authorId);
                ImNativeMsgHelper.getInstance().updateNativeMsgActionState(id, "del".equals(action), null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (clickHead) {
                // header holds the list last given for the header; the cast is unchecked.
                List<CircleDetailInfoBean> mList = (List<CircleDetailInfoBean>) header;
                if (mList != null && mList.size() > 0) {
                    CircleDetailInfoBean bean = mList.get(0);
                    if (authorId.equals(bean.user_id)) {
                        if ("del".equals(action)) {
                            bean.status = 0;
                            PhoneHelper.getInstance().show("已取消关注");
                        } else if ("add".equals(action)) {
                            // A follow becomes 2 if the other user follows back (is_follow_me),
                            // otherwise 1; e.g. a master first bound with status 2, unfollowed to
                            // 0, then followed again returns to 2.
                            if (bean.is_follow_me) {
                                bean.status = 2;
                            } else {
                                bean.status = 1;
                            }
                        }
                        //通知关注状态变化
                        Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                        // authorId is parsed as an int here, outside any try, so an id that is not
                        // a valid int throws out of response.
                        intent.putExtra("intent_id", Integer.valueOf(authorId));
                        // intent_type is true for a follow and false for an unfollow.
                        intent.putExtra("intent_type", "add".equals(action));
                        EventBus.getDefault().post(intent);
                        notifyDataSetChanged();
                    }
                }
            } else {
                // Scans every child row; each match is updated, shows its toast, posts its own
                // event and redraws, so an id listed twice produces two events.
                for (CircleDetailInfoBean bean : getList()) {
                    if (authorId.equals(bean.user_id)) {
                        if ("del".equals(action)) {
                            bean.status = 0;
                            PhoneHelper.getInstance().show("已取消关注");
                        } else if ("add".equals(action)) {
                            if (bean.is_follow_me) {
                                bean.status = 2;
                            } else {
                                bean.status = 1;
                            }
                        }
                        //通知关注状态变化
                        Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                        intent.putExtra("intent_id", Integer.valueOf(authorId));
                        intent.putExtra("intent_type", "add".equals(action));
                        EventBus.getDefault().post(intent);
                        notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Any other result shows the server's message as is.
            PhoneHelper.getInstance().show(resultBean.msg);
        }
    }

    /**
     * Callbacks for the header's main button. Each receives the state captured at bind time, and
     * the implementer performs the change and refreshes the header.
     */
    public interface OnCircleInfoListener {
        /**
         * @param isJoin true 已关注,false 关注
         */
        void onJoin(boolean isJoin);

        /**
         * @param isFollow true 已关注,false 关注
         */
        void onFollow(boolean isFollow);
    }
}
