/*
 * Shows a chapter's comments two per page in an auto-scrolling, infinitely looping UltraViewPager.
 * The constructor groups the flat CommentBean list into ChapterFooterCommentBean pages with
 * analysisCommentBeanDatas, sizes the pager and sets up its indicator, then installs itself as the
 * pager's adapter. instantiateItem binds a page's first comment to the plain view ids and its
 * second to the "_1" ids, sending reply and praise taps to the ItemClickListener and avatar or
 * name taps to the user home screen. setList and clear switch the visibility of the pager, the
 * loading view and the header; setList puts a fresh adapter on the same pager instead of refilling
 * this one.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterFooterCommentBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomMovementMethod;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：章节底部评论列表
 */
public class ReadChapterFooterAdapter extends PagerAdapter {
    /**
     * Pager that the constructor sizes and sets up; setList and clear also show or hide it, and
     * setList hands it to a new adapter instance.
     */
    private UltraViewPager ultraViewPager;
    /**
     * Pages built by analysisCommentBeanDatas, each holding one or two comments; getCount and
     * getItemBean read only this list.
     */
    private List<ChapterFooterCommentBean> datas;
    private ItemClickListener listener;
    /**
     * Read and written only by setChapterTopicId.
     */
    private int chapter_topic_id;//章节topicId
    private String chapterName = "";
    /**
     * Used for the placeholder page, indicator colours, the finishing check in badge callbacks and
     * starting the user home screen.
     */
    private ReadActivity mActivity;
    /**
     * Supplied through setHeaderView and setEmptyView; setList and clear show them in the opposite
     * state to the pager.
     */
    private View headerView, mLoadingView;

    /**
     * itemReply is fired by taps on the content, the reply count or the whole row; itemPraise also
     * receives the icon and count views of that row, so the implementer can update them in place.
     */
    public interface ItemClickListener {
        void itemReply(CommentBean bean);//回复
        void itemPraise(CommentBean bean, final ImageView mImagePraise, final TextView mTvPraiseCount);//点赞
    }

    /**
     * Returns true when the id matches the stored one and leaves it unchanged; otherwise stores it
     * and returns false. Example: stored 0, call with 15 returns false; a second call with 15
     * returns true.
     */
    public boolean setChapterTopicId(int chapterTopicId) {
        if (chapterTopicId == chapter_topic_id) {
            return true;
        }
        chapter_topic_id = chapterTopicId;
        return false;

    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    /**
     * Steps run in a fixed order: pages are built before setAdapter so getCount is ready, and
     * isPortrait is read before it picks the height.
     */
    public ReadChapterFooterAdapter(List<CommentBean> list, ReadActivity activity, UltraViewPager ultraViewPager) {
        analysisCommentBeanDatas(list);
        mActivity = activity;
        isPortrait = activity.isPortrait();
        this.ultraViewPager = ultraViewPager;

        // The cast requires the pager's layout params to be FrameLayout.LayoutParams; the height
        // is 280dp in portrait and 250dp otherwise.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ultraViewPager.getLayoutParams();
        params.height = isPortrait ? PhoneHelper.getInstance().dp2Px(280) : PhoneHelper.getInstance().dp2Px(250);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);        //设置ViewPager的滚动方向
        ultraViewPager.setInfiniteLoop(true);

        // The indicator has to exist before getIndicator() is set up, and build() runs only after
        // all of its settings are applied.
        ultraViewPager.initIndicator();
        // A 2dp dot radius gives 4dp of indicator padding.
        int radius = PhoneHelper.getInstance().dp2Px(2);
        ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(mActivity.getResources().getColor(R.color.colorPrimary))
                .setNormalColor(mActivity.getResources().getColor(R.color.colorBlack4_50))
                .setIndicatorPadding(radius * 2)
                .setRadius(radius);
        ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        ultraViewPager.getIndicator().build();

        // The adapter is attached only after the pages and the indicator are ready; auto scroll
        // then changes page every 3000 ms.
        ultraViewPager.setAdapter(this);
        ultraViewPager.setAutoScroll(3000);           //设置循环切换的时间，ms 为单位
    }

    /**
     * Captured once in the constructor; it picks both the pager height and the content line limit
     * (2 lines in portrait, 1 otherwise).
     */
    private boolean isPortrait;

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        final ChapterFooterCommentBean item = getItemBean(position);

        // An out-of-range position or an empty page still gets an empty FrameLayout added and
        // returned, so the pager always has a view to remove later.
        if (item == null || item.list == null || item.list.size() == 0) {//没有数据，加个展位布局
            FrameLayout layout = new FrameLayout(mActivity);
            collection.addView(layout);
            return layout;
        }
        // Inflated with no parent; it is attached at the end with collection.addView.
        View view = LayoutInflater.from(collection.getContext()).inflate(R.layout.item_chapter_footer_comment, null);
        // Any Throwable raised while binding is printed, and the partly bound page is still added
        // and returned.
        try {
            View line = view.findViewById(R.id.line);
            // First slot of the page, bound to the ids without a suffix.
            if (item.list.size() >= 1) {
                final CommentBean bean = item.list.get(0);
                SimpleDraweeView sdv_image = (SimpleDraweeView) view.findViewById(R.id.image);
                Utils.setDraweeImage(sdv_image, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);

                // The default user bean and fallback name are written into the shared CommentBean,
                // so later binds of the same comment find them already set.
                if (bean.commentUserBean == null) {
                    bean.commentUserBean = new CommentUserBean();
                }
                if (TextUtils.isEmpty(bean.commentUserBean.Uname)) {
                    bean.commentUserBean.Uname = "User_" + bean.useridentifier;
                }
                String text = bean.commentUserBean.Uname;
                // Names of 10 or more characters keep their first 10 and gain "...":
                // "ReaderOfComics" (14) becomes "ReaderOfCo...", and a name of exactly 10
                // characters also gets "...".
                if (text.length() >= 10) {
                    text = text.substring(0, 10) + "...";
                }

                final TextView tvUserName = (TextView) view.findViewById(R.id.tv_userName);
                tvUserName.setText(text);

                final SimpleDraweeView ivUserTitle = (SimpleDraweeView) view.findViewById(R.id.iv_user_flag);
                // The badge is asked for at 48x20dp; the callback hides it when isChange is false,
                // and does nothing once the activity is null or finishing.
                if (TextUtils.isEmpty(bean.commentUserBean.IdUrl)) {
                    ivUserTitle.setVisibility(View.GONE);
                } else {
                    int width = PhoneHelper.getInstance().dp2Px(48);
                    int height = PhoneHelper.getInstance().dp2Px(20);
                    ivUserTitle.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(ivUserTitle, bean.commentUserBean.IdUrl, width, height, new Utils.OnUpdateImageView() {
                        @Override
                        public void update(int width, int height, boolean isChange) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (!isChange) {
                                ivUserTitle.setVisibility(View.GONE);
                                return;
                            }
                        }
                    });
                }

                TextView tv_user_level = (TextView) view.findViewById(R.id.tv_user_level);
                // Shows the level as "LV" followed by the number, e.g. Ulevel 5 gives "LV5".
                tv_user_level.setText("LV" + bean.commentUserBean.Ulevel + "");

                View iv_vip = view.findViewById(R.id.iv_vip);
                iv_vip.setVisibility(bean.commentUserBean.IsVip ? View.VISIBLE : View.GONE);

                DraweeTextView tv_content = (DraweeTextView) view.findViewById(R.id.tv_content);
                tv_content.setMaxLines(isPortrait ? 2 : 1);
                tv_content.setMovementMethod(CustomMovementMethod.getInstance());
                tv_content.setText(bean.contentSpan);
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        listener.itemReply(bean);
                    }
                });

                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                // Creation time is shown in the relative form returned by DateHelper.
                tv_time.setText(DateHelper.getInstance().getRencentTime(bean.createtime));

                TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply);
                // Reply and praise counts go through Utils.getStringByLongNumber before display.
                tv_reply.setText(Utils.getStringByLongNumber(bean.revertcount));

                final TextView tvPraiseCount = (TextView) view.findViewById(R.id.tv_parise);
                tvPraiseCount.setText(Utils.getStringByLongNumber(bean.supportcount));

                final ImageView ivPraise = (ImageView) view.findViewById(R.id.iv_parise);
                // issupport equal to 1 picks the mipmap icon; any other value picks the svg
                // drawable.
                ivPraise.setImageResource(bean.issupport == 1 ? R.mipmap.icon_newsc_25dz2:R.drawable.svg_comment_praise);

                tv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        listener.itemReply(bean);
                    }
                });

                // The praise tap passes this row's icon and count views, so the listener changes
                // only this row.
                view.findViewById(R.id.ll_parise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        listener.itemPraise(bean, ivPraise, tvPraiseCount);
                    }
                });

                view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        listener.itemReply(bean);
                    }
                });
                // One listener serves both avatar and name, opening the user home with the
                // commenter's id as a string.
                View.OnClickListener userClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserHomeUpActivity.startActivity(mActivity, String.valueOf(bean.useridentifier));
                    }
                };
                sdv_image.setOnClickListener(userClickListener);
                tvUserName.setOnClickListener(userClickListener);
                line.setVisibility(View.INVISIBLE);

                view.findViewById(R.id.tv_elite).setVisibility(bean.iselite == 1 ? View.VISIBLE : View.GONE);
                // The top tag uses INVISIBLE so it keeps its space, while the elite tag uses GONE
                // and collapses.
                view.findViewById(R.id.tv_top).setVisibility(bean.istop == 1 ? View.VISIBLE : View.INVISIBLE);

                view.findViewById(R.id.ll_item).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.ll_item).setVisibility(View.GONE);
            }

            // Second slot, the same binding as the first but on the "_1" ids; a page holding a
            // single comment hides this whole row.
            if (item.list.size() >= 2) {
                final CommentBean bean = item.list.get(1);
                SimpleDraweeView sdv_image = (SimpleDraweeView) view.findViewById(R.id.image_1);
                Utils.setDraweeImage(sdv_image, Utils.replaceHeaderUrl(String.valueOf(bean.useridentifier)), 0, 0, true);

                if (bean.commentUserBean == null) {
                    bean.commentUserBean = new CommentUserBean();
                }
                if (TextUtils.isEmpty(bean.commentUserBean.Uname)) {
                    bean.commentUserBean.Uname = "User_" + bean.useridentifier;
                }
                String text = bean.commentUserBean.Uname;
                if (text.length() >= 10) {
                    text = text.substring(0, 10) + "...";
                }
                final TextView tvUserName = (TextView) view.findViewById(R.id.tv_userName_1);
                tvUserName.setText(text);

                final SimpleDraweeView ivUserTitle = (SimpleDraweeView) view.findViewById(R.id.iv_user_flag_1);
                if (TextUtils.isEmpty(bean.commentUserBean.IdUrl)) {
                    ivUserTitle.setVisibility(View.GONE);
                } else {
                    int width = PhoneHelper.getInstance().dp2Px(48);
                    int height = PhoneHelper.getInstance().dp2Px(20);
                    ivUserTitle.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(ivUserTitle, bean.commentUserBean.IdUrl, width, height, new Utils.OnUpdateImageView() {
                        @Override
                        public void update(int width, int height, boolean isChange) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (!isChange) {
                                ivUserTitle.setVisibility(View.GONE);
                                return;
                            }
                        }
                    });
                }

                TextView tv_user_level = (TextView) view.findViewById(R.id.tv_user_level_1);
                tv_user_level.setText("LV" + bean.commentUserBean.Ulevel + "");

                View iv_vip = view.findViewById(R.id.iv_vip_1);
                iv_vip.setVisibility(bean.commentUserBean.IsVip ? View.VISIBLE : View.GONE);

                DraweeTextView tv_content = (DraweeTextView) view.findViewById(R.id.tv_content_1);
                tv_content.setMovementMethod(CustomMovementMethod.getInstance());
                tv_content.setMaxLines(isPortrait ? 2 : 1);
                tv_content.setText(bean.contentSpan);
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        listener.itemReply(bean);
                    }
                });
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time_1);
                tv_time.setText(DateHelper.getInstance().getRencentTime(bean.createtime));

                TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply_1);
                tv_reply.setText(Utils.getStringByLongNumber(bean.revertcount));

                final TextView tvPraiseCount = (TextView) view.findViewById(R.id.tv_parise_1);
                tvPraiseCount.setText(Utils.getStringByLongNumber(bean.supportcount));

                final ImageView ivPraise = (ImageView) view.findViewById(R.id.iv_parise_1);
                ivPraise.setImageResource(bean.issupport == 1 ? R.mipmap.icon_newsc_25dz2:R.drawable.svg_comment_praise);

                tv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        listener.itemReply(bean);
                    }
                });

                view.findViewById(R.id.ll_parise_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        listener.itemPraise(bean, ivPraise, tvPraiseCount);
                    }
                });

                view.findViewById(R.id.ll_item_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        listener.itemReply(bean);
                    }
                });
                View.OnClickListener userClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserHomeUpActivity.startActivity(mActivity, String.valueOf(bean.useridentifier));
                    }
                };
                sdv_image.setOnClickListener(userClickListener);
                tvUserName.setOnClickListener(userClickListener);

                line.setVisibility(View.INVISIBLE);

                view.findViewById(R.id.tv_elite_1).setVisibility(bean.iselite == 1 ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.tv_top_1).setVisibility(bean.istop == 1 ? View.VISIBLE : View.INVISIBLE);

                view.findViewById(R.id.ll_item_1).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.ll_item_1).setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The container must hold the view before the pager can show it.
        collection.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object o) {
        collection.removeView((View) o);
    }

    @Override
    public int getCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Returns null for a negative or too-large position, or when datas is null; instantiateItem
     * then shows the placeholder.
     */
    public ChapterFooterCommentBean getItemBean(int position) {
        if (datas != null && position < datas.size() && position >= 0) {
            return datas.get(position);
        }
        return null;
    }

    /**
     * A null or empty list shows the loading state through clear. Otherwise the views are switched
     * to content, and a new adapter is built on the same pager; its constructor calls setAdapter
     * on itself and carries over only this listener.
     */
    public void setList(List<CommentBean> list) {
        if (list == null || list.size() == 0) {
            clear();
        } else {
            if (ultraViewPager != null) {
                ultraViewPager.setVisibility(View.VISIBLE);
            }
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
            new ReadChapterFooterAdapter(list, mActivity, ultraViewPager).setItemClickListener(listener);
        }
    }

    /**
     * Hides the pager and shows the loading view; the header is made INVISIBLE, so it keeps its
     * layout space.
     */
    public void clear() {
        if (ultraViewPager != null) {
            ultraViewPager.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (headerView != null) {
            headerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stored as the loading view that clear shows and setList hides.
     */
    public void setEmptyView(View emptyView) {
        mLoadingView = emptyView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Groups comments in pairs in their original order: indexes 0..4 give pages [0,1], [2,3] and
     * [4]. datas is always replaced by a new list first, so a null input leaves zero pages rather
     * than a null list.
     */
    private void analysisCommentBeanDatas(List<CommentBean> list) {
        datas = new ArrayList<>();
        ChapterFooterCommentBean footerCommentBean = null;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CommentBean bean = list.get(i);
            // Each even index starts a new page, so a page holds the comment at that index and the
            // one after it if there is one.
            if (i % 2 == 0) {
                footerCommentBean = new ChapterFooterCommentBean(new ArrayList<CommentBean>());
                datas.add(footerCommentBean);
            }
            if (footerCommentBean != null && footerCommentBean.list != null) {
                footerCommentBean.list.add(bean);
            }
        }
    }
}
