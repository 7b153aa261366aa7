/*
 * Binds reply-list rows of CommentBean data into the item_comment_new layout for a RecyclerView,
 * and opens per-row action popups. setView drives each bind. The first row also carries a header
 * with the reply count and a hot/top title toggle, while later rows get an indented divider. It
 * then delegates to setCommentUserInfo, setBadgeView, setTextViewClick and setLettersImage. A long
 * press opens one of two popups; each dismisses itself on scroll and highlights the row text while
 * shown. Title taps and related-info taps go out through the ItemClickListener set by the caller.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserBadgeActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.CommentOperatePopMenuView;

import java.util.ArrayList;
import java.util.List;

//查看回复
public class NewCommentDetailAdapter extends CanRVAdapter<CommentBean> {
    /**
     * Stays null until setOnItemClickListener is called; taps on the title toggle and on the
     * related-info text are ignored while it is null.
     */
    private ItemClickListener listener;
    /**
     * Read only in showTipPopupWindowUp, together with fromTypeID, and only for rows with ssidtype
     * 1.
     */
    private String fromType;
    private int fromTypeID;
    //图片域名
    private String imageDomain = "";
    //图片后缀
    private String imagelimit = "";
    // 是否 显示 热门评论，否则显示的是 置顶评论
    private boolean isShowHotComments = true;
    /**
     * When true, the tv_chapter_info text is hidden on every row even if relateInfo is present.
     */
    private boolean isChapterComment;

    /**
     * The image domain and suffix are read once here, so later changes to the app's user bean do
     * not affect image URLs built by this adapter.
     */
    public NewCommentDetailAdapter(RecyclerView recyclerView, String fromType, int fromTypeID) {
        super(recyclerView, R.layout.item_comment_new);
        this.fromType = fromType;
        this.fromTypeID = fromTypeID;
        initImageDomain();
    }

    /**
     * With no logged-in user or no community_data, both fields keep their empty defaults, so
     * comment image URLs are built from the stripped image name alone.
     */
    private void initImageDomain() {
        UserBean UserBean = App.getInstance().getUserBean();
        if (UserBean == null || UserBean.community_data == null) {
            return;
        }
        imageDomain = UserBean.community_data.imagedomain;
        imagelimit = UserBean.community_data.imagelimit;
    }

    /**
     * Only read when row 0 is bound, so the caller must refresh that row for the title text to
     * change.
     */
    public void setShowHotComments(boolean showHotComments) {
        isShowHotComments = showHotComments;
    }

    /**
     * Binds one row. Listeners are created per bind and capture this row's bean, so recycled views
     * never keep a handler for an older item. Every view that one branch changes is reset in the
     * other branch for the same reason.
     */
    @Override
    protected void setView(CanHolderHelper helper, final int position, final CommentBean bean) {
        final View itemView = helper.getView(R.id.ll_item);
        // Rows with ssidtype 0 or 1 get the operate menu, but only when the context is a
        // BaseActivity. Every other row gets the small copy/delete popup. Returning true consumes
        // the long press.
        final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ((bean.ssidtype == 0 || bean.ssidtype == 1) && mContext instanceof BaseActivity) {
                    showTipPopupWindowUp((BaseActivity) mContext, bean, itemView);
                } else {
                    showTipPopupWindow(bean, itemView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            switch (view2.getId()) {
                                case R.id.tip_text1:
                                    // The non-greedy pattern removes each [url:...] token made of
                                    // non-whitespace characters, so "hi[url:abc] there" is copied
                                    // as "hi there".
                                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    String content = bean.content.replaceAll("\\[url:[\\S]+?\\]", "");//去掉url
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", content));
                                    PhoneHelper.getInstance().show(R.string.msg_copy_success);
                                    break;
                                // This option is only visible when the logged-in user wrote the
                                // comment, and it assumes mContext is a NewCommentDetailActivity.
                                case R.id.tip_text2:
                                    ((NewCommentDetailActivity) mContext).commentDel(bean);
                                    break;

                            }
                        }
                    });
                }
                return true;
            }
        };

        // Shared by the avatar and the user name; the user home page is keyed by useridentifier
        // converted to a string.
        View.OnClickListener gotoUserHomePage = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.useridentifier));
            }
        };

        // Reset to visible first because a recycled view last bound at position 0 may still have
        // the divider hidden.
        helper.setVisibility(R.id.line, View.VISIBLE);
        final View line = helper.getView(R.id.line);

        // Only the first row shows the header. Its reply count comes from that row's own
        // revertcount.
        if (position == 0) {
            helper.setVisibility(R.id.ll_header, View.VISIBLE);
            //判断是否是圈子评论
            if (bean.ssidtype == 1) {
                helper.setVisibility(R.id.view_line_primary, View.INVISIBLE);

                //全部回复
                helper.getTextView(R.id.tv_reply_num).setTextSize(18);
                // A count of 0 picks the string with no number; any other count is formatted
                // through Utils.getStringByLongNumber.
                if (bean.revertcount == 0) {
                    helper.setText(R.id.tv_reply_num, mContext.getString(R.string.comment_all_reply_no_number_circle));
                } else {
                    helper.setText(R.id.tv_reply_num, mContext.getString(R.string.comment_all_reply_circle, Utils.getStringByLongNumber(bean.revertcount)));
                }
                helper.setTextColor(R.id.tv_reply_num, App.getInstance().getResources().getColor(R.color.themeBlack3));
            } else {
                //全部回复
                helper.setVisibility(R.id.view_line_primary, View.VISIBLE);
                if (bean.revertcount == 0) {
                    helper.setText(R.id.tv_reply_num, mContext.getString(R.string.comment_all_reply_no_number));
                } else {
                    helper.setText(R.id.tv_reply_num, mContext.getString(R.string.comment_all_reply, Utils.getStringByLongNumber(bean.revertcount)));
                }
                helper.setTextColor(R.id.tv_reply_num, App.getInstance().getResources().getColor(R.color.themeBlack9));
            }

            // An item count of 1 means there is no row after the first, so the empty placeholder
            // is shown under the header.
            if (getItemCount() == 1) {
                helper.setVisibility(R.id.ll_empty, View.VISIBLE);

            } else {
                helper.setVisibility(R.id.ll_empty, View.GONE);
                // The divider params are reset to no left margin here, even though the divider is
                // hidden just below.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.leftMargin = 0;
                line.setLayoutParams(layoutParams);
            }
            helper.setVisibility(R.id.line, View.GONE);
            final TextView tvTitleType = helper.getTextView(R.id.tv_title_type);
            if (isShowHotComments) {
                tvTitleType.setText(mContext.getString(R.string.comment_comments_hot));
            } else {
                tvTitleType.setText(mContext.getString(R.string.comment_comments_top));
            }
            // The title TextView itself is passed to the listener, so the caller can anchor its
            // own chooser to it and change its text.
            helper.getView(R.id.ll_title_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) {
                        return;
                    }
                    listener.onClickPopup(tvTitleType);
                }
            });
            helper.setVisibility(R.id.ll_title_type, View.VISIBLE);

            // The tv_god_comment marker can only appear on the first row; every other row hides
            // it.
            if (bean.istop > 0) {
                helper.setVisibility(R.id.tv_god_comment, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.tv_god_comment, View.GONE);
            }

        } else {
            helper.setVisibility(R.id.tv_god_comment, View.GONE);
            helper.setVisibility(R.id.ll_header, View.GONE);
            // Later rows indent the divider by dimen_30, replacing the zero margin that row 0 may
            // have left on a recycled view.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dimen_30);
            line.setLayoutParams(layoutParams);
        }

        helper.setText(R.id.tv_device, bean.device_tail);
        helper.setText(R.id.tv_floor, bean.floor_desc);
        // The floor label needs three things at once: ssidtype 1, a BaseActivity context and a
        // non-empty floor_desc.
        if (bean.ssidtype == 1 && mContext instanceof BaseActivity && !TextUtils.isEmpty(bean.floor_desc)) {
            helper.setVisibility(R.id.tv_floor, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_floor, View.GONE);
        }

        // Must run before setBadgeView. It fills in a missing commentUserBean and a default name,
        // and the badge click handler reads that name.
        setCommentUserInfo(helper, bean, position);

        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.image);
        // The avatar URL is derived only from useridentifier, not from any image field on the
        // bean.
        Utils.setDraweeImage(imageView, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);

        //点赞
        if (1 == bean.issupport) {
            // Only an issupport value of exactly 1 counts as liked; any other value shows the
            // unliked icon and grey count.
            helper.setImageResource(R.id.iv_parise, R.mipmap.icon_pinglun_yidianzan_xs);
            helper.setTextColorRes(R.id.tv_parise, R.color.colorPrimary);
        } else {
            helper.setImageResource(R.id.iv_parise, R.mipmap.icon_pinglun_dianzan_xs);
            helper.setTextColorRes(R.id.tv_parise, R.color.colorBlueAFB9BC);
        }
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.createtime));

        // The nested reply block is always hidden in this list.
        helper.setVisibility(R.id.ll_content_reply, View.GONE);

        setBadgeView(helper, bean);
        final TextView tvContent = helper.getTextView(R.id.tv_content);
        // The listener goes on both the row and the content text, so a long press anywhere on
        // either opens the popup.
        itemView.setOnLongClickListener(longClickListener);
        tvContent.setOnLongClickListener(longClickListener);
        setTextViewClick(tvContent, bean.replyUserName, bean.contentSpan);

        // Only the first row shows the tv_reply view.
        if (position == 0) {
            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        }

        // A count of zero or less uses INVISIBLE rather than GONE, so the like icon keeps its
        // position; the number text is still set.
        if (bean.supportcount <= 0) {
            helper.setVisibility(R.id.tv_parise, View.INVISIBLE);
        } else {
            helper.setVisibility(R.id.tv_parise, View.VISIBLE);
        }
        helper.setText(R.id.tv_parise, Utils.getStringByLongNumber(bean.supportcount));

        imageView.setOnClickListener(gotoUserHomePage);
        helper.getView(R.id.tv_userName).setOnClickListener(gotoUserHomePage);

        setLettersImage(helper, bean);


        // Forwards the whole bean to listener.itemChapterInfo, letting the caller decide where the
        // related info leads.
        final View.OnClickListener chapterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                listener.itemChapterInfo(bean);
            }
        };

        // In the hidden case the click handler is cleared and the text emptied, so a recycled row
        // cannot show or fire stale related info.
        if (!TextUtils.isEmpty(bean.relateInfo) && !isChapterComment) {
            helper.setVisibility(R.id.tv_chapter_info, View.VISIBLE);
            helper.getView(R.id.tv_chapter_info).setOnClickListener(chapterClickListener);
            helper.setText(R.id.tv_chapter_info, bean.relateInfo);
        } else {
            helper.setVisibility(R.id.tv_chapter_info, View.INVISIBLE);
            helper.getView(R.id.tv_chapter_info).setOnClickListener(null);
            helper.setText(R.id.tv_chapter_info, "");
        }
    }

    /**
     * Only the like and reply areas are registered as child click targets; their handling happens
     * through the base adapter's child-click mechanism, not in this class.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.ll_parise);
        helper.setItemChildClickListener(R.id.ll_reply);
    }

    /**
     * 设置勋章
     *
     * @param helper
     * @param commentBean
     */
    private void setBadgeView(CanHolderHelper helper, final CommentBean commentBean) {
        // There are exactly four badge slots in the layout. The row reserves width to the right of
        // the user name for the ID flag, the top marker and up to four badges.
        final UserWearBadgeBean userWearBadgeBean = commentBean.userWearBadgeBean;
        int userBadgeSize = 0;
        final List<SimpleDraweeView> badgeViewList = new ArrayList<>();
        SimpleDraweeView sdvBadge1 = (SimpleDraweeView) helper.getView(R.id.sdv_badge_1);
        SimpleDraweeView sdvBadge2 = (SimpleDraweeView) helper.getView(R.id.sdv_badge_2);
        SimpleDraweeView sdvBadge3 = (SimpleDraweeView) helper.getView(R.id.sdv_badge_3);
        SimpleDraweeView sdvBadge4 = (SimpleDraweeView) helper.getView(R.id.sdv_badge_4);
        badgeViewList.add(sdvBadge1);
        badgeViewList.add(sdvBadge2);
        badgeViewList.add(sdvBadge3);
        badgeViewList.add(sdvBadge4);
        // A null wear bean or an empty list both leave the size at 0, which hides all four slots
        // and disables the click.
        if (userWearBadgeBean != null && Utils.isNotEmpty(userWearBadgeBean.list)) {
            userBadgeSize = userWearBadgeBean.list.size();
        }
        final LinearLayout llBadge = (LinearLayout) helper.getView(R.id.ll_badge);
        final TextView tvUserName = (TextView) helper.getView(R.id.tv_userName);
        if (userBadgeSize == 0) {//没有勋章则不响应点击
            llBadge.setOnClickListener(null);
        } else {//有勋章则点击进入勋章页
            llBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login with request code 101. Otherwise the
                    // badge page opens with the comment author's id, nickname, header URL and the
                    // current user bean.
                    UserBean userBean = App.getInstance().getUserBean();
                    String nickName = "";
                    String userIdentifier = String.valueOf(commentBean.useridentifier);
                    if (commentBean.commentUserBean != null) {
                        nickName = commentBean.commentUserBean.Uname;
                    }
                    String headImg = Utils.replaceHeaderUrl(userIdentifier);
                    if (userBean == null) {
                        Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
                        Utils.startActivityForResult(v, mContext, intent, 101);
                    } else {
                        UserBadgeActivity.startActivity(mContext, userIdentifier, nickName, headImg, userBean);
                    }
                }
            });
        }
        //计算VIP标还有勋章的位置
        int margin1 = 0;
        // Worked example: an ID flag, no top marker and 2 badges give dp2Px(38) + dp2Px(30) +
        // dp2Px(26), about 94dp. Each term is converted on its own, and badges beyond the fourth
        // add no width.
        if (commentBean.commentUserBean != null && !TextUtils.isEmpty(commentBean.commentUserBean.IdUrl)) {
            margin1 = PhoneHelper.getInstance().dp2Px(38);
        }
        if (commentBean.istop > 0) {
            margin1 = margin1 + PhoneHelper.getInstance().dp2Px(36);
        }

        if (userBadgeSize > 0) {
            margin1 = margin1 + PhoneHelper.getInstance().dp2Px(30);
        }
        if (userBadgeSize > 1) {
            margin1 = margin1 + PhoneHelper.getInstance().dp2Px(26);
        }
        if (userBadgeSize > 2) {
            margin1 = margin1 + PhoneHelper.getInstance().dp2Px(26);
        }
        if (userBadgeSize > 3) {
            margin1 = margin1 + PhoneHelper.getInstance().dp2Px(26);
        }
        // The same width is used as the name's right padding and as the badge row's width, so the
        // name text stops where the badges begin.
        tvUserName.setPadding(0, 0, margin1, 0);
        llBadge.getLayoutParams().width = margin1;


        // Slots with index below the badge count show badges in list order; remaining slots are
        // hidden, and badges past the fourth are never shown.
        for (int i = 0; i < badgeViewList.size(); i++) {
            SimpleDraweeView sdvBadge = badgeViewList.get(i);
            if (i < userBadgeSize) {
                Utils.setDraweeImage(sdvBadge, userWearBadgeBean.list.get(i).badge_image);
                sdvBadge.setVisibility(View.VISIBLE);
            } else {
                sdvBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置评论图片
     */
    private void setLettersImage(CanHolderHelper helper, CommentBean bean) {
        // bean.images is parsed as a JSON array of strings; only its first entry is displayed, and
        // a null or empty result hides both image containers.
        List<String> images = JSON.parseArray(bean.images, String.class);

        if (images == null || images.size() == 0) {
            helper.setVisibility(R.id.fl_image, View.GONE);
            helper.setVisibility(R.id.image_one, View.GONE);
        } else {
            helper.setVisibility(R.id.fl_image, View.VISIBLE);
            helper.setVisibility(R.id.image_one, View.VISIBLE);

            SimpleDraweeView imageOne = (SimpleDraweeView) helper.getView(R.id.image_one);
            final String url = images.get(0);

            // Everything from the first "&" onward is dropped, so "a/b.jpg&w=1" becomes "a/b.jpg"
            // before the domain and suffix are added.
            int index = url.indexOf("&");
            String urlName = url;
            if (index >= 0 && index < url.length()) {
                urlName = url.substring(0, index);
            }
            final String userImg = imageDomain + urlName + imagelimit;
            Utils.setCommentImageUpdate(imageOne, userImg);

            // The preview receives a one-element list holding the same full URL, and mContext is
            // cast to Activity for the scale transition.
            imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<String> imageListUrl = new ArrayList<>();
                    imageListUrl.add(userImg);
                    Utils.startActivityScale(v, (Activity) mContext, new Intent(mContext, PreViewImageActivity.class)
                            .putExtra("ARRAY_LIST", imageListUrl));
                }
            });
        }

    }

    /**
     * 设置评论用户信息
     *
     * @param helper
     * @param bean
     */
    private void setCommentUserInfo(CanHolderHelper helper, CommentBean bean, int position) {
        // This mutates the bean in the adapter's data. A missing user bean is created and an empty
        // name becomes "User_" plus useridentifier, for example "User_123", so later binds and the
        // badge page see that name.
        if (bean.commentUserBean == null) {
            bean.commentUserBean = new CommentUserBean();
        }
        if (TextUtils.isEmpty(bean.commentUserBean.Uname)) {
            bean.commentUserBean.Uname = "User_" + bean.useridentifier;
        }
        String userName = bean.commentUserBean.Uname;
        helper.setText(R.id.tv_userName, userName);

        // A row other than the first is marked as the poster when the first item has ssidtype 1
        // and its useridentifier equals this row's Uid parsed as an Integer.
        CommentBean firstComment = getItem(0);
        if (position != 0 && firstComment != null && firstComment.ssidtype == 1 && firstComment.useridentifier == Integer.valueOf(bean.commentUserBean.Uid)) {
            //楼主
            helper.setText(R.id.tv_userName, mContext.getString(R.string.new_circle_floor_owner, userName));
        }

        if (bean.commentUserBean.IsVip) {
            helper.setVisibility(R.id.iv_vip, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_vip, View.GONE);
        }

        final SimpleDraweeView userFlag = (SimpleDraweeView) helper.getView(R.id.iv_user_flag);
        TextView userLevel = helper.getTextView(R.id.tv_user_level);
        // The level text is set from Ulevel. The flag image is requested at 30 by 10 dp, and only
        // when IdUrl is non-empty.
        if (bean.commentUserBean != null) {
            userLevel.setText(String.valueOf(bean.commentUserBean.Ulevel));
            final int width = PhoneHelper.getInstance().dp2Px(30);
            final int height = PhoneHelper.getInstance().dp2Px(10);
            if (TextUtils.isEmpty(bean.commentUserBean.IdUrl)) {
                userFlag.setVisibility(View.GONE);
            } else {
                userFlag.setVisibility(View.VISIBLE);
                // If the flag image fails to load, the flag is hidden again; the callback does
                // nothing once mContext is null.
                Utils.setDraweeImage(userFlag, bean.commentUserBean.IdUrl, width, height, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int width, int height, boolean isSuccess) {
                        if (mContext == null) {
                            return;
                        }
                        if (!isSuccess) {
                            userFlag.setVisibility(View.GONE);
                        }
                    }
                });
            }

        } else {
            userLevel.setVisibility(View.GONE);
            userFlag.setVisibility(View.GONE);
        }
    }

    /**
     * 弹窗口
     *
     * @param bean
     * @param view
     */
    private PopupWindow showTipPopupWindow(final CommentBean bean, final View view, final View.OnClickListener onClickListener) {
        // A non-focusable popup of 124 by 40 dp. Each option dismisses it first and then passes
        // the tapped view to the caller's listener, which switches on the view id.
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, PhoneHelper.getInstance().dp2Px(124), PhoneHelper.getInstance().dp2Px(40), false);
        TextView tip1 = (TextView) contentView.findViewById(R.id.tip_text1);
        tip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onClickListener.onClick(v);
            }
        });
        TextView tip2 = (TextView) contentView.findViewById(R.id.tip_text2);
        View line = contentView.findViewById(R.id.line);
        UserBean userBean = App.getInstance().getUserBean();
        // The delete option and its divider appear only when the logged-in user's Uid, parsed as
        // an Integer, equals the comment's useridentifier.
        if (userBean != null && bean.useridentifier == Integer.valueOf(userBean.Uid)){
            tip2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    onClickListener.onClick(v);
                }
            });
        }else {
            tip2.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        final View tvContent = view.findViewById(R.id.tv_content);
        // Any scroll of the list dismisses the popup. The dismiss callback removes this listener
        // again, so repeated long presses do not pile up scroll listeners.
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                popupWindow.dismiss();
            }
        };
        mRecyclerView.addOnScrollListener(onScrollListener);
        final RecyclerView.OnScrollListener finalOnScrollListener = onScrollListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRecyclerView.removeOnScrollListener(finalOnScrollListener);
                if (tvContent == null) {
                    return;
                }
                // Restores the content background that was highlighted when the popup opened.
                tvContent.setBackgroundResource(R.color.colorTransparent);
            }
        });
        // 要为popupWindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Outside touches can close the popup without it taking focus; the interceptor returning
        // false lets touches reach the popup normally.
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
            // The x offset centres the 124dp popup on the screen. For a screen 1080px wide with
            // 124dp at 372px, it is 540 - 186 = 354. The negative row height lifts it from below
            // the row to the row's top edge.
            popupWindow.showAsDropDown(view, AutoLayoutConifg.getInstance().getScreenWidth() / 2 - PhoneHelper.getInstance().dp2Px(124) / 2, -view.getHeight());
            if (tvContent != null) {
                tvContent.setBackgroundResource(R.color.themeBg);
            }
        } catch (Exception e) {
            // If showing fails, the scroll listener and highlight are undone here instead of in
            // the dismiss callback.
            e.printStackTrace();
            mRecyclerView.removeOnScrollListener(finalOnScrollListener);
            if (tvContent != null) {
                tvContent.setBackgroundResource(R.color.colorTransparent);
            }
        }
        // The popup is returned even when showing failed; the callers in setView ignore the
        // result.
        return popupWindow;
    }

    /**
     * 设置textView的点击事件
     *
     * @param tv            textView
     * @param replyUserName 回复人
     * @param str           评论
     */
    private void setTextViewClick(final TextView tv, final String replyUserName, final SpannableStringBuilder str) {
        // LinkMovementMethod is set before any text, so clickable spans in contentSpan respond to
        // taps. With no reply name, the prebuilt span is shown as it is.
        tv.setText("");
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(replyUserName)) {
            tv.setText(str);
            return;
        }
        // The fixed colour covers the whole reply name with exclusive bounds, so text appended
        // after it does not take on the colour. The result reads: reply label, coloured name,
        // full-width colon, then the comment span.
        int color = Color.parseColor("#4a90e2");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        SpannableString replyUserSpan = new SpannableString(replyUserName);
        replyUserSpan.setSpan(foregroundColorSpan, 0, replyUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(mContext.getResources().getString(R.string.reply));
        tv.append(replyUserSpan);
        tv.append("：");
        tv.append(str);
        tv.setText(tv.getText());
    }

    /**
     * Replaces any earlier listener; passing null turns off the title and related-info callbacks.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the first row's title toggle and for a row's related-info text.
     */
    public interface ItemClickListener {
        //标题点击
        void onClickPopup(View v);

        //小标信息点击
        void itemChapterInfo(CommentBean bean);
    }

    /**
     * Only takes effect on rows bound after the call.
     */
    public void setChapterComment(boolean chapterComment) {
        isChapterComment = chapterComment;
    }

    /**
     * 弹窗口,向上
     *
     * @param bean
     * @param view
     */
    private PopupWindow showTipPopupWindowUp(final BaseActivity activity, final CommentBean bean, final View view) {
        // For ssidtype 0 the menu gets the comic type, bean.ssid and the comic reason text. For
        // ssidtype 1 it gets the adapter's fromTypeID and the circle reason text. The type is set
        // only when the adapter's fromType is "TYPE_CIRCLE" or "TYPE_TOPIC", and stays null
        // otherwise.
        try {
            String fromType = null;
            long fromId = 0;
            int texts = R.string.del_ctcle_reason_irrelevant_def;
            if (bean.ssidtype == 0) {
                fromId = bean.ssid;
                fromType = "TYPE_COMMIC";
                texts = R.string.del_ctcle_reason_irrelevant_comic;
            } else if (bean.ssidtype == 1) {
                fromId = fromTypeID;
                if ("TYPE_CIRCLE".equals(this.fromType)) {
                    fromType = "TYPE_CIRCLE";
                } else if ("TYPE_TOPIC".equals(this.fromType)) {
                    fromType = "TYPE_TOPIC";
                }
                texts = R.string.del_ctcle_reason_irrelevant_circle;
            }
            final CommentOperatePopMenuView popupWindow = new CommentOperatePopMenuView(activity, fromType, fromId, bean);
            popupWindow.setIrreStr(texts);
            final View tvContent = view.findViewById(R.id.tv_content);
            // As in showTipPopupWindow, scrolling dismisses the menu and the dismiss callback
            // removes the scroll listener and clears the text highlight.
            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    popupWindow.dismiss();
                }
            };
            mRecyclerView.addOnScrollListener(onScrollListener);
            final RecyclerView.OnScrollListener finalOnScrollListener = onScrollListener;
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mRecyclerView.removeOnScrollListener(finalOnScrollListener);
                    if (tvContent == null) {
                        return;
                    }
                    tvContent.setBackgroundResource(R.color.colorTransparent);
                }
            });
            try {
                // Centres a 248dp-wide menu horizontally and lifts it by the row height to the
                // row's top edge.
                popupWindow.showAsDropDown(view, AutoLayoutConifg.getInstance().getScreenWidth() / 2 - PhoneHelper.getInstance().dp2Px(248) / 2, -view.getHeight());
                if (tvContent != null) {
                    tvContent.setBackgroundResource(R.color.themeBg);
                }
            } catch (Exception e) {
                // A failure while showing only clears the highlight here.
                e.printStackTrace();
                if (tvContent != null) {
                    tvContent.setBackgroundResource(R.color.colorTransparent);
                }
            }
            return popupWindow;
        } catch (Throwable e) {
            // Any Throwable while building or showing the menu is printed and null is returned;
            // the caller ignores the return value.
            e.printStackTrace();
        }
        return null;
    }

}
