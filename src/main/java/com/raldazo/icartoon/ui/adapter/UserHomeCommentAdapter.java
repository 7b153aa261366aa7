/*
 * Binds one user's comments to the home-page list, with one row per UserHomeCommentBean. setView
 * looks at what each comment is attached to and fills the row in one of three forms: a comic card
 * when comic has an id, a topic card when satellite has an id, or a bare tip row in every other
 * case, including when the target's status is not 1. It then attaches the click listeners that
 * open the matching detail screens. A long press shows a small popup with Copy and, for the
 * viewer's own comments, Delete. Delete goes through a confirm dialog and a CommentAuthCenter
 * request, and on success the row is removed and the list refreshed.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserHomeCommentBean;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.comment.CommentAuthCenter;
import com.raldazo.icartoon.ui.comment.NewCommentActivity;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.comment.request.CommentDeleteRequest;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

import java.util.List;

/**
 * 别人的主页CommentAdapter
 */

public class UserHomeCommentAdapter extends CanRVAdapter<UserHomeCommentBean> {


    /**
     * Every row inflates item_user_home_comment, and setView looks up all its views by id.
     */
    public UserHomeCommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_home_comment);
    }

    /**
     * Rows are recycled, so every visibility, height, max-lines value and listener changed here is
     * also reset here for the other branches, or an old row's state would show through.
     */
    @Override
    protected void setView(CanHolderHelper helper, int pos, final UserHomeCommentBean bean) {
        // Opens the topic from the satellite id. It is attached only in the satellite branch,
        // after satellite.id was checked non-empty. An id that is not numeric still throws from
        // Long.valueOf.
        View.OnClickListener articleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleArticleActivity.startActivity(mContext, Long.valueOf(bean.satellite.id), false);
            }
        };

        // If the comment replies to another comment, the topic's recommend view opens only when
        // that comment's status is 1. A top-level comment always opens it.
        View.OnClickListener recommendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.beReplyCommentBean != null) {
                    if (bean.beReplyCommentBean.status == 1) {
                        CircleArticleActivity.startActivityToRecommend(mContext, Long.valueOf(bean.satellite.id));
                    }
                } else {
                    CircleArticleActivity.startActivityToRecommend(mContext, Long.valueOf(bean.satellite.id));
                }

            }
        };

        // For a reply, the target comment's fields are copied one by one into a CommentBean so the
        // comment-detail screen can open on it. For a top-level comment, the comic's comment list
        // opens instead. Both paths need bean.comic.
        View.OnClickListener replyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf on the ids throws NumberFormatException on non-numeric text. The
                // catch only logs it, so the tap does nothing.
                try {
                    if (bean.beReplyCommentBean != null) {
                        if (bean.beReplyCommentBean.status == 1 && bean.comic != null) {
                            CommentBean comment = new CommentBean();
                            comment.id = Integer.valueOf(bean.beReplyCommentBean.id);
                            comment.content = bean.beReplyCommentBean.content;
                            comment.ssidtype = bean.beReplyCommentBean.ssidtype;
                            comment.revertcount = bean.beReplyCommentBean.revertcount;
                            comment.ssid = bean.beReplyCommentBean.ssid;
                            comment.url = bean.beReplyCommentBean.url;
                            comment.title = bean.beReplyCommentBean.title;
                            comment.fatherid = bean.beReplyCommentBean.fatherid + "";
                            comment.images = bean.beReplyCommentBean.images;
                            comment.RelateId = bean.beReplyCommentBean.relateid;
                            comment.supportcount = bean.beReplyCommentBean.supportcount;
                            comment.iselite = bean.beReplyCommentBean.iselite;
                            comment.istop = bean.beReplyCommentBean.istop;
                            comment.useridentifier = bean.beReplyCommentBean.useridentifier;
                            comment.commentUserBean = bean.beReplyCommentBean.commentUserBean;
                            NewCommentDetailActivity.startActivity(mContext, bean.beReplyCommentBean.ssidtype, Integer.valueOf(bean.comic.comic_id), comment);
                        }
                    } else {
                        if (bean.comic != null) {
                            NewCommentActivity.startActivity(mContext, -1L, bean.comic.cartoon_name, 0, bean.comic.comic_id, "");
                        }

                    }
                } catch (Exception e) {
                    AppLogger.e(e);
                }

            }
        };

        // The status check repeats the binding condition, so a comic that is not in status 1 never
        // opens its detail screen.
        View.OnClickListener comicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.comic != null && bean.comic.status == 1) {
                    Utils.startDetailActivity(v, mContext, bean.comic.comic_id, bean.comic.cartoon_name, "user_home");
                }
            }
        };

        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        final DraweeTextView tvComment = (DraweeTextView) helper.getView(R.id.tv_comment);
        final RelativeLayout rlContent = (RelativeLayout) helper.getView(R.id.rl_content);
        SimpleDraweeView sdvComicCover = (SimpleDraweeView) helper.getView(R.id.sdv_comic_cover);
        DraweeTextView tvBookName = (DraweeTextView) helper.getView(R.id.tv_book_name);
        DraweeTextView tvBookDesc = (DraweeTextView) helper.getView(R.id.tv_book_desc);
        TextView tvDelTips = (TextView) helper.getView(R.id.tv_del_tips);
        LinearLayout llCommentContent = (LinearLayout) helper.getView(R.id.ll_comment_content);
        LinearLayout llMarks = (LinearLayout) helper.getView(R.id.ll_marks);
        // The marks row is hidden on every bind; only setRelatedStars shows it again, and only for
        // a topic with stars.
        llMarks.setVisibility(View.GONE);

        tvTime.setText(DateHelper.getInstance().getRencentTime(bean.createtime));
        tvComment.setMovementMethod(CustomLinkMovementMethod.getInstance());
        tvBookName.setMovementMethod(CustomLinkMovementMethod.getInstance());
        tvBookDesc.setMovementMethod(CustomLinkMovementMethod.getInstance());

        // contentSpan is shown as already built; the raw content is used only when copying.
        tvComment.setText(bean.contentSpan);
        // All four click listeners are cleared first, because the tip branches set none of them
        // except tvComment's. Without this, a recycled row would keep the previous item's targets.
        tvComment.setOnClickListener(null);
        rlContent.setOnClickListener(null);
        tvBookName.setOnClickListener(null);
        tvBookDesc.setOnClickListener(null);
        // The comic takes priority: the satellite is looked at only when comic is null or has an
        // empty comic_id.
        if (bean.comic != null && !TextUtils.isEmpty(bean.comic.comic_id)) {
            if (bean.comic.status == 1) {
                //漫画详情
                Utils.setDraweeImage(sdvComicCover, Utils.replaceFrontUrl_3_4(bean.comic.comic_id));
                tvBookName.setText(bean.comic.cartoon_name);
                tvBookDesc.setText(bean.comic.comic_feature);
                // imageType 0 makes a 60dp-wide cover with no circle rounding.
                dynamicSettingView(false, tvDelTips, sdvComicCover, tvBookName, tvBookDesc, 0);
                // A name that is empty or only spaces, such as "   ", hides the title and gives
                // the description 3 lines instead of 2, so the card keeps its height.
                if (TextUtils.isEmpty(bean.comic.cartoon_name) || TextUtils.isEmpty(bean.comic.cartoon_name.replaceAll(" ", ""))) {
                    tvBookDesc.setMaxLines(3);
                    tvBookName.setVisibility(View.GONE);
                } else {
                    tvBookDesc.setMaxLines(2);
                    tvBookName.setVisibility(View.VISIBLE);
                }
                // Card rows wrap their content with an 80dp minimum, while tip rows below are
                // fixed at 40dp with no minimum; both must be set on every bind.
                llCommentContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llCommentContent.setMinimumHeight(PhoneHelper.getInstance().dp2Px(80));

                rlContent.setOnClickListener(comicClickListener);
                tvBookName.setOnClickListener(comicClickListener);
                tvBookDesc.setOnClickListener(comicClickListener);
            } else {
                // The comic exists but its status is not 1: only the tip text is shown and nothing
                // but the comment itself stays clickable.
                dynamicSettingView(true, tvDelTips, sdvComicCover, tvBookName, tvBookDesc, 0);
                llCommentContent.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(40);
                llCommentContent.setMinimumHeight(0);
            }
            tvComment.setOnClickListener(replyClickListener);

        } else if (bean.satellite != null && !TextUtils.isEmpty(bean.satellite.id)) {
            if (bean.satellite.status == 1) {
                //话题详情
                String url;
                int imageType;
                // A topic with an image shows it as an 80dp rectangle (type 1). Without one, the
                // poster's avatar is shown as an 80dp circle (type 2).
                if (!TextUtils.isEmpty(bean.satellite.imageUrl)) {
                    url = bean.satellite.imageUrl;
                    imageType = 1;
                } else {
                    url = Utils.replaceHeaderUrl(String.valueOf(bean.satellite.user_id));
                    imageType = 2;
                }
                Utils.setDraweeImage(sdvComicCover, url);
                tvBookName.setText(bean.satellite.titleSpan);
                tvBookDesc.setText(bean.satellite.contentSpan);
                setRelatedStars(helper, bean.satellite.stars);
                dynamicSettingView(false, tvDelTips, sdvComicCover, tvBookName, tvBookDesc, imageType);

                tvComment.setOnClickListener(recommendClickListener);
                rlContent.setOnClickListener(articleClickListener);
                tvBookName.setOnClickListener(articleClickListener);
                tvBookDesc.setOnClickListener(articleClickListener);
                // Same blank-title rule as the comic branch, checked on the plain title while the
                // span is what gets displayed.
                if (TextUtils.isEmpty(bean.satellite.title) || TextUtils.isEmpty(bean.satellite.title.replaceAll(" ", ""))) {
                    tvBookDesc.setMaxLines(3);
                    tvBookName.setVisibility(View.GONE);
                } else {
                    tvBookDesc.setMaxLines(2);
                    tvBookName.setVisibility(View.VISIBLE);
                }

                llCommentContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                llCommentContent.setMinimumHeight(PhoneHelper.getInstance().dp2Px(80));
            } else {
                dynamicSettingView(true, tvDelTips, sdvComicCover, tvBookName, tvBookDesc, 0);
                llCommentContent.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(40);
                llCommentContent.setMinimumHeight(0);
            }
        } else {
            // Neither a usable comic nor a satellite: tip row only, and the comment text gets no
            // click listener.
            dynamicSettingView(true, tvDelTips, sdvComicCover, tvBookName, tvBookDesc, 0);
            llCommentContent.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(40);
            llCommentContent.setMinimumHeight(0);
        }

        final RelativeLayout rlRoot = (RelativeLayout) helper.getView(R.id.rl_root);
        // The one long-press listener goes on both the root and tvComment, since tvComment has its
        // own click handling and link movement method.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showTipPopupWindow(bean, rlRoot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tip_text1:
                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // The regex drops every "[url:...]" token, matching non-space
                                // characters up to the first "]". For example, "hi[url:abc]!" is
                                // copied as "hi!".
                                cmb.setPrimaryClip(ClipData.newPlainText("text", bean.content.replaceAll("\\[url:[\\S]+?\\]", "")));
                                PhoneHelper.getInstance().show(R.string.msg_copy_success);
                                break;
                            case R.id.tip_text2:
                                commentDel(bean);
                                break;
                        }
                    }
                });
                // Returning true consumes the long press so no click fires after it.
                return true;
            }
        };
        rlRoot.setOnLongClickListener(longClickListener);
        tvComment.setOnLongClickListener(longClickListener);
    }

    /**
     * Asks for confirmation, then sends the delete request. mContext must be an Activity, or the
     * cast throws ClassCastException.
     */
    public void commentDel(final UserHomeCommentBean comment) {
        new CustomDialog.Builder((Activity) mContext)
                .setMessage(R.string.comment_delete)
                .setNegativeButton(R.string.cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int position, CharSequence text, boolean[] isChecked) {

                    }
                })
                .setPositiveButton(R.string.ok_subscriber, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int position, CharSequence text, boolean[] isChecked) {
                        CommentDeleteRequest request = new CommentDeleteRequest();
                        request.setSsid(comment.ssid);
                        // The comment id goes through Integer.valueOf, so a non-numeric id throws
                        // before the request is sent.
                        request.setCommentId(Integer.valueOf(comment.id));
                        request.setSsidType(comment.ssidtype);
                        request.setFatherId(comment.fatherid);
                        // relateid is set on the request only when non-empty, so an empty value is
                        // never sent.
                        if (!TextUtils.isEmpty(comment.relateid)) {
                            request.setRelateId(comment.relateid);
                        }

                        new CommentAuthCenter(mContext).doCommentDelete(request, new CommentAuthCenter.CommentAuthCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                // The callback can arrive after the screen is closing; the guard
                                // skips the list update then.
                                if (mContext == null || ((Activity) mContext).isFinishing()) {
                                    return;
                                }
                                // The item is removed by equals() from the adapter's own list, and
                                // the redraw is posted to the UI thread.
                                getList().remove(comment);
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            // A failed delete is ignored: the row stays and no message is shown.
                            @Override
                            public void onFailed(int errorCode) {

                            }
                        }, false);
                    }
                })
                .show();


    }

    /**
     * dynamic=true shows only the tip view. Otherwise the tip is hidden, the cover, name and
     * description are shown, and the cover is styled by imageType: 1 gives an 80dp rectangle, 2 an
     * 80dp circle, and any other value a 60dp rectangle. Only the width is set here; the height
     * comes from the layout.
     */
    private void dynamicSettingView(boolean dynamic, TextView tipsView, SimpleDraweeView coverView, TextView nameView, DraweeTextView descView, int imageType/*1矩行 2圆形*/) {
        if (dynamic) {
            tipsView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.GONE);
            coverView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);

            if (imageType == 1) {
                setRoundAsCircle(coverView, false);
                coverView.getLayoutParams().width = PhoneHelper.getInstance().dp2Px(80);
            } else if (imageType == 2) {
                setRoundAsCircle(coverView, true);
                coverView.getLayoutParams().width = PhoneHelper.getInstance().dp2Px(80);
            } else {
                setRoundAsCircle(coverView, false);
                coverView.getLayoutParams().width = PhoneHelper.getInstance().dp2Px(60);
            }
        }
    }

    /**
     * The existing RoundingParams are reused when present, so only the circle flag changes and any
     * other rounding settings are kept; new params are made only when none exist. Errors are
     * logged and the cover keeps its current look.
     */
    private void setRoundAsCircle(SimpleDraweeView draweeView, boolean round) {
        try {
            RoundingParams para = draweeView.getHierarchy().getRoundingParams();
            if (para == null) {
                draweeView.getHierarchy().setRoundingParams(new RoundingParams().setRoundAsCircle(round));
            } else {
                para.setRoundAsCircle(round);
                draweeView.getHierarchy().setRoundingParams(para);
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Shows at most three circle tags, in list order. All three are hidden first, so a bind with 2
     * stars shows mark1 and mark2 and hides mark3. Stars beyond the third are ignored. An empty
     * list returns early, so ll_marks stays hidden.
     */
    private void setRelatedStars(CanHolderHelper helper, List<CircleInfoBean> stars) {
        if (CommunityUtils.isEmpty(stars)) return;
        helper.setVisibility(R.id.ll_marks, View.VISIBLE);
        helper.setVisibility(R.id.tv_mark1, View.GONE);
        helper.setVisibility(R.id.tv_mark2, View.GONE);
        helper.setVisibility(R.id.tv_mark3, View.GONE);
        if (stars.size() > 0) {
            final CircleInfoBean circle1 = stars.get(0);
            TextView tv = helper.getTextView(R.id.tv_mark1);
            tv.setText(circle1.name);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleDetailActivity.startActivity(mContext, circle1.id);
                }
            });
        }
        if (stars.size() > 1) {
            final CircleInfoBean circle2 = stars.get(1);
            TextView tv = helper.getTextView(R.id.tv_mark2);
            tv.setText(circle2.name);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleDetailActivity.startActivity(mContext, circle2.id);
                }
            });
        }
        if (stars.size() > 2) {
            final CircleInfoBean circle3 = stars.get(2);
            TextView tv = helper.getTextView(R.id.tv_mark3);
            tv.setText(circle3.name);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleDetailActivity.startActivity(mContext, circle3.id);
                }
            });
        }
    }

    /**
     * Builds a 124x46dp popup above the long-pressed row. Each option dismisses the popup before
     * handing the tap to the caller's listener, which then switches on the view id.
     */
    private PopupWindow showTipPopupWindow(final UserHomeCommentBean bean, final View anchorView, final View.OnClickListener onClickListener) {
        final View contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout_up, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                PhoneHelper.getInstance().dp2Px(124), PhoneHelper.getInstance().dp2Px(46), false);

        TextView tipText = (TextView) contentView.findViewById(R.id.tip_text1);
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onClickListener.onClick(v);
            }
        });

        TextView tipText2 = (TextView) contentView.findViewById(R.id.tip_text2);
        View line = contentView.findViewById(R.id.line);
        UserBean userBean = App.getInstance().getUserBean();
        // Delete, and the divider line before it, show only when a user is logged in and the
        // comment's useridentifier matches that user's Uid. Integer.valueOf throws if Uid is not
        // numeric.
        if (userBean != null && bean.useridentifier == Integer.valueOf(userBean.Uid)) {
            tipText2.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

            tipText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    onClickListener.onClick(v);
                }
            });
        } else {
            tipText2.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // tvComment is looked up inside the anchor row so it can be highlighted while the popup is
        // open.
        final View tvComment = anchorView.findViewById(R.id.tv_comment);
        // Any scroll of the list closes the popup, because it is placed relative to a row that
        // would move away.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                popupWindow.dismiss();
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        // Dismissal removes this popup's scroll listener so listeners don't pile up over repeated
        // long presses, and it clears the highlight.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRecyclerView.removeOnScrollListener(scrollListener);
                if (tvComment == null) return;
                tvComment.setBackgroundResource(R.color.colorTransparent);
            }
        });

        // The popup gets a background drawable alongside setOutsideTouchable(true), which Android
        // PopupWindow needs on older versions before a touch outside will close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The popup is not focusable, so the list keeps focus. The interceptor returning false
        // lets each touch reach the popup's own views as usual.
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        try {
            // x = half the screen width minus half the popup width, and y = minus the row height
            // minus 10dp. For example, on a 1080px-wide screen where dp2Px(124) is 372, x is 540 -
            // 186 = 354. The popup is centred across the screen when the anchor starts at the left
            // edge, and it sits above the row.
            popupWindow.showAsDropDown(anchorView, AutoLayoutConifg.getInstance().getScreenWidth() / 2 - PhoneHelper.getInstance().dp2Px(124) / 2, -anchorView.getHeight() - PhoneHelper.getInstance().dp2Px(10));
            if (tvComment != null) {
                tvComment.setBackgroundResource(R.color.themeBg);
            }
        } catch (Exception e) {
            // If showing fails, the highlight set above is undone so the row doesn't stay marked.
            e.printStackTrace();
            if (tvComment != null) {
                tvComment.setBackgroundResource(R.color.colorTransparent);
            }
        }
        return popupWindow;
    }

    /**
     * Left empty because every listener depends on the bound bean and is attached in setView
     * instead.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
