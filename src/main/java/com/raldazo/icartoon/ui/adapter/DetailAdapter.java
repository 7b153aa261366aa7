/*
 * Binds a comic's detail screen into one RecyclerView: a header with the description, free cards,
 * roles, the support pager, fan call and weekly heat data, a body of chapter rows, and a footer
 * with the expand/collapse button, an ad slot and three recommendation grids. Callers push data in
 * through the setters, then call setList and setHeader; the base adapter's bind callbacks read
 * those fields, so setters called after binding take effect only on the next bind. The full
 * chapter list is kept in mOriginChildList, and the rows actually shown come from closeChildList,
 * which collapses the list to a five-row window unless isCloseChapter is false. Sort order (isAsc)
 * is applied by reversing that list in place.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerSmallViewHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicInfoFansBean;
import com.raldazo.icartoon.model.ComicInfoRoleBean;
import com.raldazo.icartoon.model.ComicSupportBean;
import com.raldazo.icartoon.model.DetailReBean;
import com.raldazo.icartoon.model.DetailRecommendComicBean;
import com.raldazo.icartoon.model.FansCallDataBean;
import com.raldazo.icartoon.model.FansCallEnterBean;
import com.raldazo.icartoon.model.FreeCardDialogBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.SupportRecordBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.ui.detail.AuthorsDetailActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.OnDataCompleteListener;
import com.raldazo.icartoon.ui.detail.FansRankListNewActivity;
import com.raldazo.icartoon.ui.detail.SupportRecordActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.ComicDetailDescDialog;
import com.raldazo.icartoon.view.dialog.FreeCardGetDialog;
import com.raldazo.icartoon.view.other.OmitTextView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The three generic slots are the chapter row bean, the header bean and the footer bean; header
 * and footer share DetailReBean, so both sections read their own fields from the same model type.
 */
public class DetailAdapter extends CanRVHeaderFooterAdapter<ChapterListItemBean, DetailReBean, DetailReBean> {


    private View.OnClickListener mDownloadListener;
    public RecyclerViewEmpty mRecyclerChapter;
    /**
     * Starts at -1 and nothing here reads or writes it; it is public, so any use is by callers.
     */
    public int sChoosedNum = -1;
    /**
     * True means the list is shown reversed from the order it arrived in. setList reverses only
     * when this is true, so setAsc must be called before setList for the stored preference to
     * apply.
     */
    private boolean isAsc = true;//是否正序
    /**
     * True means only the five-row window from closeChildList is shown. It also hides the chapter
     * range selector in the header. The footer button flips it.
     */
    public boolean isCloseChapter = true;//是否关闭chapter
    /**
     * Controls whether the footer's expand/collapse button is visible. setList sets it to true
     * once the list has more than five chapters and never sets it back to false; the footer button
     * flips it together with isCloseChapter.
     */
    public boolean isDispClose = false;//是否显示收缩控件
    private ScreenPageListener screenPageListener;
    private ComicBean comicBean;
    private String readChapterId;
    private int lastReadPages;
    private List<ComicInfoFansBean> insiderList;
    /**
     * Copied onto comicBean.isShowCall right before a chapter is opened, so the reader receives
     * the latest value set through setShowCall.
     */
    boolean isShowCall;
    /**
     * Adapter positions of the last-read chapter for each sort order. closeChildList picks one of
     * them according to isAsc to centre the collapsed window, so callers must keep both up to
     * date.
     */
    public int mLastReadPositionAsc;
    public int mLastReadPositionDesc;
    /**
     * Public pixel offsets computed during binding (mRoleDy, mDecDy, mRecommendDy) so callers can
     * scroll to a section.
     */
    public int mRoleDy;
    public int mDecDy;
    public int mRecommendDy;
    private int freeCouponCount;
    private List<FreeCardDialogBean.CouponsBean> freeCouponsBeans;
    private List<DetailRecommendComicBean.RelatedBean> seeagainList;
    /**
     * Each mRecommendPart counter records how many extra pages of four have been shown in its
     * recommendation grid. The counters go up from 0 to 3 and are never reset here.
     */
    private int mRecommendPart2 = 0;
    private List<DetailRecommendComicBean.RelatedBean> relatedList;
    private int mRecommendPart1 = 0;
    private List<DetailRecommendComicBean.RelatedBean> guesslikeList;
    private int mRecommendPart3 = 0;
    private DetailRecommendComicBean mRecommendComicBean;
    public RecyclerView mRecyclerView;
    public RecyclerView mLlContentRole;
    public LinearLayout mLlContentWeek;
    public LinearLayout mLLContentRecommend;
    private List<ComicSupportBean> comicSupportBeans;
    private List<SupportRecordBean> comicSupportRecordBeans;
    /**
     * Set by setComicSupportBeans so the next header bind rebuilds the support pager even when the
     * list instance is unchanged, and cleared by that rebuild.
     */
    private boolean needRefreshSupport = false;//是否需要刷新名角榜数据
    public View viewSupportNum;
    public TextView tvSupportNum;
    private FansCallDataBean mFansCallDataBean;
    public RelativeLayout mRlFansEnter;
    private FansCallEnterAdapter mFansCallEnterAdapter;
    private Map<String, Object> umengPar = null;
    /**
     * dp_10 takes its size from the dimen_20 resource. dp_3 is 3 dp in pixels and is the
     * transparent divider width in the recommendation grids.
     */
    private final int dp_10;
    private final int dp_3;
    public LinearLayout mLLChapterHead;
    private FrameLayout mTvSelectChapter;
    private SelectChapterAdapter mSelectChapterAdapter;
    private List<ChapterListItemBean> mOriginChildList;
    private OnDataCompleteListener mOnDownloadChapterListener;
    private boolean isDispSelectChapter = false;
    /**
     * Last adapter position at which the current-read chapter was bound, or the value
     * closeChildList copied from mLastReadPosition*. It starts at -1, which makes closeChildList
     * show the first five chapters.
     */
    private int readPosition = -1;

    /**
     * The three layouts are the chapter row, the header and the footer. The same
     * ScreenPageListener is added to this RecyclerView as a scroll listener and later passed to
     * the footer's RecommendAdapter, so both share one listener instance.
     */
    public DetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_detail_child, R.layout.item_detail_recommend,
                R.layout.item_detail_footer);
        screenPageListener = new ScreenPageListener();
        mRecyclerView = recyclerView;
        // dp_3 is converted at runtime so the divider scales with screen density.
        dp_10 = (int) mContext.getResources().getDimension(R.dimen.dimen_20);
        dp_3 = PhoneHelper.getInstance().dp2Px(3);
        recyclerView.addOnScrollListener(screenPageListener);
    }

    public boolean isDispSelectChapter() {
        return isDispSelectChapter;
    }

    public void setDispSelectChapter(boolean dispSelectChapter) {
        isDispSelectChapter = dispSelectChapter;
    }

    /**
     * Returns the full chapter list in its current display order, not the collapsed window that is
     * bound.
     */
    public List<ChapterListItemBean> getOriginChildList() {
        return mOriginChildList;
    }

    public void setOnDownloadChapterListener(OnDataCompleteListener listener) {
        mOnDownloadChapterListener = listener;
    }

    public void setDownloadListener(View.OnClickListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    public void setReadChapterId(String readChapterId) {
        this.readChapterId = readChapterId;
    }

    public void setLastReadPages(int pages) {
        lastReadPages = pages;
    }

    /**
     * The fans adapter is created lazily in setHeaderView, so this push reaches it only if the
     * header has already been bound once; otherwise the adapter gets comicBean when it is created.
     */
    public void setComicBean(ComicBean bean) {
        comicBean = bean;
        if (mFansCallEnterAdapter != null) {
            mFansCallEnterAdapter.setComicBean(comicBean);
        }
    }

    public void setFreeCouponCount(int freeCardCount) {
        this.freeCouponCount = freeCardCount;
    }

    public void setFreeCouponsBeans(List<FreeCardDialogBean.CouponsBean> freeCardDetailBeans) {
        this.freeCouponsBeans = freeCardDetailBeans;
    }

    @Override
    protected void setChildView(CanHolderHelper holder, final int position, final ChapterListItemBean bean) {
        final String title = bean.chapter_name;
        ImageView imageView = holder.getImageView(R.id.iv_down);
        holder.setText(R.id.tv_child, title);
        TextView tvProgress = holder.getTextView(R.id.tv_read_progress);
        // The badge style is reset to the default on every bind because rows are recycled; the
        // branches below override it for finished, new and unread chapters.
        tvProgress.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_comic_detail_chapter_pre_bg1));
        tvProgress.setTextColor(mContext.getResources().getColor(R.color.colorYellowChapter));
        // create_date is in seconds, so the cutoff is 60*60*24*15 = 1,296,000 seconds, meaning a
        // chapter counts as new for 15 days after it is created.
        boolean isUpdate = (System.currentTimeMillis() / 1000 - bean.create_date) < 60 * 60 * 24 * 15;//是否在15天内
        if (bean.readPages != 0) {
            try {
                // Percent read, capped at 100; for example, 12 of 30 pages gives (int)(0.4*100) =
                // 40. When end_num is 0 the float division gives Infinity, the int cast gives
                // Integer.MAX_VALUE, and the cap turns it into 100, so the finished style is
                // applied.
                int progress = Math.min((int) (((float) bean.readPages / (float) bean.end_num * 100)), 100);
                holder.setText(R.id.tv_read_progress, progress + "%");
                // Only a full 100 switches to the finished background and dark text; anything from
                // 1 to 99 keeps the default yellow style set above.
                if (progress == 100) {
                    tvProgress.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_comic_detail_chapter_pre_bg3));
                    tvProgress.setTextColor(mContext.getResources().getColor(R.color.colorBlackD));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isUpdate) {
            holder.setText(R.id.tv_read_progress, R.string.msg_update);
            tvProgress.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvProgress.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_comic_detail_chapter_pre_bg2));
        } else {
            holder.setText(R.id.tv_read_progress, R.string.msg_unread);
        }
        //当前阅读章节
        if (TextUtils.isEmpty(readChapterId)) {
            holder.setVisibility(R.id.iv_read, View.GONE);
        } else {
            // For the chapter last read, lastReadPages replaces the per-chapter readPages in the
            // badge, but the style chosen above is kept, so the colour may reflect readPages while
            // the number reflects lastReadPages.
            if (readChapterId.equals(bean.chapter_topic_id)) {
                if (lastReadPages != 0) {
                    try {
                        int progress = Math.min((int) (((float) lastReadPages / (float) bean.end_num * 100)), 100);
                        holder.setText(R.id.tv_read_progress, progress + "%");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.setVisibility(R.id.iv_read, View.VISIBLE);
                // Records where the current chapter was bound. closeChildList overwrites this
                // value from mLastReadPositionAsc/Desc on its next call.
                readPosition = position;
            } else {
                holder.setVisibility(R.id.iv_read, View.GONE);
            }
        }

        //缓存
        if (TextUtils.isEmpty(bean.webview)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // A non-empty urls list is treated as already cached: the icon changes and a tap only
        // shows a toast instead of starting a download.
        if (bean.urls != null && !bean.urls.isEmpty()) {
            imageView.setImageResource(R.mipmap.icon_detail_xzw2);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneHelper.getInstance().show(R.string.msg_cache_complete);
                }
            });
        } else {
            imageView.setImageResource(R.mipmap.icon_detail_xzz1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a comic there is no comic_id to file the download under, so the tap
                    // is ignored.
                    if (comicBean == null) {
                        return;
                    }
                    DownLoadItemBean item = new DownLoadItemBean();
                    item.itemBean = bean;
                    item.chapter_id = bean.chapter_topic_id;
                    item.chapter_name = bean.chapter_name;
                    item.urls = bean.urls;
                    item.paths = bean.paths;
                    item.comic_id = comicBean.comic_id;
                    // The download id is derived from the row position, for example position 3
                    // gives 10003. It therefore depends on where the row sits in the currently
                    // bound list.
                    item.download_id = position + 10000;
                    // setOnDownloadChapterListener must have been called before the user taps
                    // here; this call does not check for null.
                    mOnDownloadChapterListener.onDownload(bean, item, v);
                    RecordUserBehavior.getInstance().trackClickChangeData("详情页-缓存", "Detail", item.chapter_id);
                }
            });
        }

        //收费章节
        if (bean.price > 0) {
            holder.setVisibility(R.id.iv_lock, View.VISIBLE);
            if (bean.isRecharge) {
                holder.setImageResource(R.id.iv_lock, R.mipmap.icon_detail_lock2);
            } else {
                holder.setImageResource(R.id.iv_lock, R.mipmap.icon_detail_lock1);
            }
        } else {
            holder.setVisibility(R.id.iv_lock, View.GONE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps do nothing until setComicBean has supplied a comic, because both
                // destinations need it.
                if (comicBean != null) {
                    comicBean.isShowCall = isShowCall;
                    if (!TextUtils.isEmpty(bean.webview)) {
                        WebActivity.startH5Comic(mContext, v, bean.webview, comicBean, bean);
                    } else {
                        Intent intent = new Intent(mContext, ReadActivity.class);
                        // Utils.checkDataTooBig is given the chance to set isTooBig only while the
                        // flag is still false; once it is set, later taps reuse the flag without
                        // checking again.
                        if (!comicBean.isTooBig) {
                            Utils.checkDataTooBig(comicBean);
                        }
                        // A bean flagged as too big is handed over through App's setBigComicBean
                        // instead of the Intent, so ReadActivity must look for it there; the
                        // chapter bean always goes in the Intent.
                        if (comicBean.isTooBig) {
                            App.getInstance().setBigComicBean(comicBean);
                        } else {
                            intent.putExtra("intent_bean", comicBean);
                        }
                        intent.putExtra("intent_goto", bean);
                        // Started for a result with request code 101, so the hosting Activity's
                        // onActivityResult receives the reader's return. mContext must be an
                        // Activity for this cast.
                        Utils.startActivityUpForResult(v, (Activity) mContext, intent, 101);
                    }
                }
            }
        });


    }

    /**
     * Same web-view launch the row click uses for webview chapters, for callers that need to open
     * an H5 chapter themselves.
     */
    public void gotoH5(View v, ChapterListItemBean bean) {
        WebActivity.startH5Comic(mContext, v, bean.webview, comicBean, bean);
    }

    /**
     * Runs its body only once per chapter-range RecyclerView: the empty-string tag marks it as set
     * up. mRecyclerChapter must already be assigned, and the range labels are built from whatever
     * mOriginChildList holds at that moment.
     */
    private void initChapterRecycler() {
        if (mRecyclerChapter.getTag() == null) {
            mRecyclerChapter.setNestedScrollingEnabled(false);
            mRecyclerChapter.setLayoutManager(new GridLayoutManagerFix(mContext, 4));
            mSelectChapterAdapter = new SelectChapterAdapter(mRecyclerChapter, this);
            mRecyclerChapter.setAdapter(mSelectChapterAdapter);
            mRecyclerChapter.setTag("");
            setChapterRange(mOriginChildList);
        }
    }

    /**
     * Splits the chapter count into labels of 50. For example, 123 chapters give roundCount 2 and
     * 2.46 full rounds, so the labels are "1-50", "51-100" and "101-123". With exactly 100
     * chapters no tail label is added, and an empty list yields no labels.
     */
    private void setChapterRange(List<ChapterListItemBean> chapterList) {
        List<String> rangeList = new ArrayList<>();
        if (chapterList == null) return;
        int roundCount = chapterList.size() / 50;
        float fullRoundCount = chapterList.size() / 50f;
        rangeList.clear();
        for (int i = 0; i < roundCount; i++) {
            rangeList.add(50 * i + 1 + "-" + 50 * (i + 1));
        }
        // The float comparison is true only when the count is not an exact multiple of 50, which
        // is when a shorter last group exists.
        if (fullRoundCount > roundCount) {//最后一组数据
            rangeList.add(50 * roundCount + 1 + "-" + chapterList.size());
        }
        mSelectChapterAdapter.setList(rangeList);
    }

    @Override
    public void setList(List<ChapterListItemBean> list) {

        // No copy is made, so the in-place reverse below also reorders the caller's list.
        mOriginChildList = list;
        try {
            if (mOriginChildList.size() > 5)
                isDispClose = true;
            //是否反转
            if (mOriginChildList != null && !mOriginChildList.isEmpty() && isAsc) {
                // Chapters are reversed only when isAsc is true, which flips the order they
                // arrived in.
                Collections.reverse(mOriginChildList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // closeChildList returns a new list and never returns null, so the null check below is
        // only a fallback.
        List<ChapterListItemBean> beanList = closeChildList(list);
        if (null == beanList) {
            beanList = new ArrayList<>();
        }

        super.setList(beanList);
    }

    public boolean isAsc() {
        return isAsc;
    }

    /**
     * 改变排序
     *
     * @param isContrary 是否反向
     */
    public void changeOrder(boolean isContrary) {
        //是反转还是重置位正序
        if (isContrary) {
            isAsc = !isAsc;
        } else {
            isAsc = false;
        }
        if (comicBean != null && !TextUtils.isEmpty(comicBean.comic_id)) {
            // Saved per comic so the order can be restored the next time the comic is opened.
            SetConfigBean.putSaveComicIsasc(mContext, comicBean.comic_id, isAsc);
        }
        try {
            if (mOriginChildList != null && !mOriginChildList.isEmpty()) {
                Collections.reverse(mOriginChildList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeChapter();
        AppLogger.debug("isAsc:" + isAsc);
    }

    /**
     * 关闭/打开章节
     */
    public void closeChapter() {
        // Assigns the base adapter's mChildList directly instead of going through setList, so the
        // list is not reversed again and the full list stays in mOriginChildList.
        try {
            if (isCloseChapter) {
                mChildList = closeChildList(mOriginChildList);
            } else {
                mChildList = mOriginChildList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mChildList == null) {
            mChildList = new ArrayList<>();
        }
        // A full rebind is needed because the header arrow, the footer button text and the row
        // count all depend on the flags that change before this call.
        notifyDataSetChanged();
    }

    /**
     * 关闭显示的章节只显示5条
     *
     * @param list 原始章节数据
     * @return 显示的章节
     */
    private List<ChapterListItemBean> closeChildList(List<ChapterListItemBean> list) {

        // The window centre depends on the current sort order, because the same chapter sits at
        // different positions in the two orders.
        if (isAsc) {
            readPosition = mLastReadPositionAsc;
        } else {
            readPosition = mLastReadPositionDesc;
        }

        List<ChapterListItemBean> muteList = new ArrayList<>();
        try {
            if (list != null && !list.isEmpty()) {
                if (list.size() > 5) {
                    // This range keeps readPosition-2 and readPosition+3 inside the list; for
                    // example, with size 20 and readPosition 17 the window is subList(15, 20).
                    if (readPosition > 2 && (readPosition < list.size() - 2)) {
                        muteList.addAll(list.subList(readPosition - 2, readPosition + 3));
                    } else {
                        if (readPosition >= list.size() - 2) {
                            muteList.addAll(list.subList(list.size() - 5, list.size()));
                        } else {
                            muteList.addAll(list.subList(0, 5));
                        }
                    }
                } else {
                    muteList.addAll(list);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return muteList;
    }

    @Override
    protected void setHeaderView(final CanHolderHelper helper, int position, final DetailReBean bean) {
        try {
            mLLChapterHead = helper.getView(R.id.ll_chapter_head);
            // The chapter header row, which holds the sort toggle, is shown only when the comic
            // has at least one chapter.
            if (comicBean != null && comicBean.comic_chapter != null && comicBean.comic_chapter.size() > 0) {
                mLLChapterHead.setVisibility(View.VISIBLE);
            } else {
                mLLChapterHead.setVisibility(View.GONE);
            }

            final OmitTextView tvDec = (OmitTextView) helper.getTextView(R.id.tv_dec);
            final ImageView ivMore = helper.getImageView(R.id.iv_more);

            SpannableString ss = new SpannableString(mContext.getString(R.string.msg_detail));
            StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
            // Gives the first two characters of the resource string a normal-style span. The
            // string must be at least two characters long, otherwise setSpan throws and the outer
            // catch ends the header bind here.
            ss.setSpan(styleSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.getTextView(R.id.tv_down_detail).setText(ss);

            if (TextUtils.isEmpty(bean.dec)) {
                helper.setVisibility(R.id.ll_dec, View.GONE);
            } else {
                helper.setVisibility(R.id.ll_dec, View.VISIBLE);
                helper.getView(R.id.fl_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof DetailActivity) {
                            ((DetailActivity) mContext).sendUmengOnEvent("查看简介", v);
                        }
                        ComicDetailDescDialog dialog = new ComicDetailDescDialog(mContext, bean.dec);
                        dialog.setCancelable(true);
                        dialog.showManager();
                    }
                });
                tvDec.setTextAll(bean.dec);
                // OmitTextView reports the line count after it fits the text. The "more" arrow is
                // hidden only when the description fits on one line.
                tvDec.setOnComputeListener(new OmitTextView.OnComputeListener() {
                    @Override
                    public void onCompute(OmitTextView ellipsizingTextView, int lines, CharSequence ellipsizedText) {
                        tvDec.setText(ellipsizedText);
                        ivMore.setVisibility(lines == 1 ? View.GONE : View.VISIBLE);
                    }
                });
            }

            //免费卡
            View freeCardView = helper.getView(R.id.ll_free_card);
            // The free-card entry needs both a positive count and a non-empty coupon list; if
            // either is missing it is hidden.
            if (freeCouponCount <= 0 || !Utils.isNotEmpty(freeCouponsBeans)) {
                helper.setVisibility(R.id.ll_free_card, View.GONE);
            } else {
                helper.setVisibility(R.id.ll_free_card, View.VISIBLE);
                helper.setText(R.id.tv_can_get_cards, mContext.getString(R.string.free_card_can_get_count, freeCouponCount));
                freeCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comicBean == null) {
                            return;
                        }
                        new FreeCardGetDialog.Builder((Activity) mContext, comicBean.comic_id)
                                .setFreeCardDetailBeans(freeCouponsBeans)
                                .show();
                    }
                });
            }

            // Fixed offset of 20 + 20 + 1 + 1 = 42 dp converted to pixels, logged for debugging.
            mDecDy = PhoneHelper.getInstance().dp2Px(20 + 20 + 1 + 1);
            AppLogger.debug("mDecDy:" + mDecDy);

            mLlContentRole = helper.getView(R.id.recycler_role);
            RecyclerView rolRecycler = helper.getView(R.id.recycler_role);
            rolRecycler.setFocusable(false);
            final List<ComicInfoRoleBean> roleBeanList = bean.roleList;
            if (roleBeanList == null || roleBeanList.isEmpty()) {
                helper.setVisibility(R.id.ll_role, View.GONE);
            } else {
                helper.setVisibility(R.id.ll_role, View.VISIBLE);
                //名角榜
                boolean isNeedRefresh = true;
                // The list instance stored as the view tag is compared by reference, so the role
                // grid is rebuilt only when a different list object arrives. A new list with the
                // same contents still triggers a rebuild, and a changed list that is the same
                // object does not.
                Object tagRole = rolRecycler.getTag();
                if (tagRole instanceof List) {
                    List<ComicInfoRoleBean> list = (List<ComicInfoRoleBean>) tagRole;
                    isNeedRefresh = roleBeanList != list;
                }
                if (isNeedRefresh) {
                    rolRecycler.setNestedScrollingEnabled(false);
                    GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mContext, 4);
                    rolRecycler.setLayoutManager(layoutManager);
                    DetailRoleAdapter adapter = new DetailRoleAdapter(rolRecycler, bean.comic_id, bean.comic_name);
                    rolRecycler.setAdapter(adapter);
                    rolRecycler.setTag(roleBeanList);
                    adapter.setList(roleBeanList);
                }
                // Fixed offset of 65 + 10 + 25 = 100 dp in pixels, set only when the role section
                // is visible.
                mRoleDy = PhoneHelper.getInstance().dp2Px(65 + 10 + 25);
                AppLogger.debug("mRoleDy:" + mRoleDy);
            }
            helper.getView(R.id.fl_role_goto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    AuthorsDetailActivity.startActivity((Activity) mContext, bean.comic_id, 0, bean.comic_name);
                }
            });

            //名角榜跳转
            View.OnClickListener supportRecordListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comicBean != null && !TextUtils.isEmpty(comicBean.comic_id)) {
                        SupportRecordActivity.startActivity(mContext, comicBean.comic_id);
                    }
                }
            };
            // When support entries exist, the pager replaces the record entry. When they do not,
            // the record entry is shown if records exist and the pager is hidden.
            if (Utils.isNotEmpty(comicSupportBeans)) {
                UltraViewPager uvpRole = helper.getView(R.id.ultra_comic_support);
                //名角榜
                boolean isNeedRefresh = true;
                Object tagRole = uvpRole.getTag();
                if (tagRole instanceof List) {
                    List<ComicSupportBean> list = (List<ComicSupportBean>) tagRole;
                    isNeedRefresh = comicSupportBeans != list;
                }
                // needRefreshSupport forces a rebuild after setComicSupportBeans even if the same
                // list instance is passed again.
                if (isNeedRefresh || needRefreshSupport) {
                    needRefreshSupport = false;
                    helper.setVisibility(R.id.ll_support_record, View.GONE);
                    helper.setVisibility(R.id.ll_2_support, View.VISIBLE);
                    helper.setVisibility(R.id.ultra_comic_support, View.VISIBLE);
                    helper.getView(R.id.tv_2_record).setOnClickListener(supportRecordListener);
                    ViewGroup.LayoutParams uvpRoleLayoutParams = uvpRole.getLayoutParams();
                    // The cast assumes the pager's parent is a LinearLayout; any other parent
                    // throws here and the outer catch stops the header bind.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) uvpRoleLayoutParams;
                    // A single entry has no indicator and a shorter pager: 200 dp if it carries
                    // last_round data, otherwise 190 dp, with a 6 dp bottom margin. Two or more
                    // entries get 230 dp, a 16 dp margin and a dot indicator.
                    if (comicSupportBeans.size() == 1) {//一个值的情况
                        boolean isLastRound = false;
                        uvpRole.disableIndicator();
                        try {
                            if (comicSupportBeans.get(0).last_round != null) {
                                isLastRound = true;
                            }
                        } catch (Exception e) {
                            AppLogger.error(e);
                            isLastRound = false;
                        }
                        if (isLastRound) {
                            params.height = PhoneHelper.getInstance().dp2Px(200);
                        } else {
                            params.height = PhoneHelper.getInstance().dp2Px(190);
                        }
                        params.bottomMargin = PhoneHelper.getInstance().dp2Px(6);
                    } else {
                        params.height = PhoneHelper.getInstance().dp2Px(230);
                        params.bottomMargin = PhoneHelper.getInstance().dp2Px(16);
                        initIndicator(uvpRole);
                    }
                    ComicSupportAdapter orderItemAdapter = new ComicSupportAdapter(mContext,
                            comicSupportBeans, uvpRole);
                    // The offscreen limit equals the page count, so every support page stays
                    // attached once created.
                    uvpRole.setOffscreenPageLimit(comicSupportBeans.size());
                    uvpRole.setAdapter(orderItemAdapter);
                    uvpRole.setTag(comicSupportBeans);

                    //记住并恢复当前页
                    final LinearLayout ll2Support = (LinearLayout) helper.getView(R.id.ll_2_support);
                    // The selected page is stored on the ll_2_support tag so a rebuild can return
                    // to it. That tag lives on the header view, so it survives only while the same
                    // header view is reused.
                    uvpRole.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            ll2Support.setTag(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    try {
                        // Before any page has been selected the tag is null, and unboxing it
                        // throws; the catch logs it and the pager stays on page 0. Page 0 is also
                        // skipped explicitly because it is already current.
                        int currentItem = (int) ll2Support.getTag();
                        if (currentItem != 0) {
                            uvpRole.setCurrentItem(currentItem);
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }
            } else {
                if (Utils.isNotEmpty(comicSupportRecordBeans)) {
                    helper.setVisibility(R.id.ll_support_record, View.VISIBLE);
                    helper.getView(R.id.ll_support_record).setOnClickListener(supportRecordListener);
                } else {
                    helper.setVisibility(R.id.ll_support_record, View.GONE);
                }
                helper.setVisibility(R.id.ll_2_support, View.GONE);
                helper.setVisibility(R.id.ultra_comic_support, View.GONE);
            }


            final RecyclerView enterRecycler = (RecyclerView) helper.getView(R.id.recycler_fans_enter);
            enterRecycler.setFocusable(false);
            mLlContentWeek = (LinearLayout) helper.getView(R.id.ll_content_week);
            final List<FansCallEnterBean> beans = bean.fansCallList;

            // An isshowdata value of 0 hides the fan entry, the weekly heat block and its divider
            // together; any other value shows them.
            if (bean.isshowdata == 0) {
                helper.setVisibility(R.id.ll_fans_enter, View.GONE);
                helper.setVisibility(R.id.ll_content_week, View.GONE);
                helper.setVisibility(R.id.view_content_week, View.GONE);
            } else {
                helper.setVisibility(R.id.ll_fans_enter, View.VISIBLE);
                helper.setVisibility(R.id.ll_content_week, View.VISIBLE);
                helper.setVisibility(R.id.view_content_week, View.VISIBLE);

                mRlFansEnter = helper.getView(R.id.rl_fans_enter_support);

                Object tagFans = enterRecycler.getTag();
                boolean isNeedRefresh = true;
                if (tagFans instanceof List) {
                    List<FansCallEnterBean> list = (List<FansCallEnterBean>) tagFans;
                    // As with the role grid, the fan grid is rebuilt only when a different list
                    // instance arrives, compared by reference.
                    isNeedRefresh = beans != list;
                }
                if (isNeedRefresh) {
                    GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mContext, 5);
                    enterRecycler.setHasFixedSize(true);
                    enterRecycler.setLayoutManager(layoutManager);
                    enterRecycler.setNestedScrollingEnabled(false);
                    // The fans adapter is created once and reused. The bonus amount is set on each
                    // rebuild. The comic is set on creation, and later comic changes reach it
                    // through setComicBean.
                    if (mFansCallEnterAdapter == null) {
                        mFansCallEnterAdapter = new FansCallEnterAdapter(enterRecycler);
                        mFansCallEnterAdapter.setComicBean(comicBean);
                    }
                    if (mFansCallDataBean != null) {
                        // The bonus is rounded by formatting it with no decimals and then parsed
                        // back, for example 12.6 becomes "13" and then 13.
                        mFansCallEnterAdapter.setMoney(Integer.parseInt(String.format("%.0f", mFansCallDataBean.currmon_bonus)));
                    }
                    enterRecycler.setAdapter(mFansCallEnterAdapter);
                    enterRecycler.setTag(beans);
                    mFansCallEnterAdapter.setList(beans);
                }

                // The bonus text is shown only when show_bonus is set; otherwise a fixed no-money
                // message is shown and the second line is hidden.
                if (mFansCallDataBean != null && mFansCallDataBean.show_bonus) {//打call分红
                    helper.setVisibility(R.id.tv_fans_enter_author_desc, View.VISIBLE);
                    String text = mContext.getString(R.string.fans_enter_author_get, String.format("%.0f", mFansCallDataBean.currmon_bonus));
                    helper.setText(R.id.tv_fans_enter_author, Html.fromHtml(text));
                    String text2 = mContext.getString(R.string.fans_enter_author_get_last, String.format("%.0f", mFansCallDataBean.lastmon_bonus));
                    helper.setText(R.id.tv_fans_enter_author_desc, text2);
                    helper.setText(R.id.tv_author_fighting, R.string.fans_call_enter_desc);
                } else {//无打call分红
                    helper.setText(R.id.tv_fans_enter_author, mContext.getString(R.string.fans_call_enter_no_money));
                    helper.setVisibility(R.id.tv_fans_enter_author_desc, View.GONE);
                    helper.setText(R.id.tv_author_fighting, R.string.author_fighting);
                }

                mLlContentWeek = (LinearLayout) helper.getView(R.id.ll_content_week);

                //周热度
                if (mFansCallDataBean != null) {
                    helper.setText(R.id.tv_week_hot_detail, Utils.getStringByLongNumber(mFansCallDataBean.thisweek_heat));
                }
                //周热度排名
                if (mFansCallDataBean != null) {
                    helper.setText(R.id.tv_week_hot_num, mContext.getString(R.string.detail_week_hot_rank_num,
                            String.valueOf(mFansCallDataBean.thisweek_heat_rank)));
                }

                // An uprise_rank of 0 or more selects the sssj2 icon and a negative value selects
                // sssj1; an unchanged rank of 0 then hides the icon. With no data bean, sssj1 is
                // selected and left visible.
                if (mFansCallDataBean != null && mFansCallDataBean.uprise_rank >= 0) {//上升箭头
                    helper.setImageResource(R.id.iv_week_hot_order, R.mipmap.icon_detail_sssj2);
                } else {//下降箭头
                    helper.setImageResource(R.id.iv_week_hot_order, R.mipmap.icon_detail_sssj1);
                }
                if (mFansCallDataBean != null && mFansCallDataBean.uprise_rank == 0) {//排名未变时隐藏箭头
                    helper.setVisibility(R.id.iv_week_hot_order, View.GONE);
                } else {
                    helper.setVisibility(R.id.iv_week_hot_order, View.VISIBLE);
                }
                if (mFansCallDataBean != null) {//升降数字
                    // The change is shown without its sign, for example -3 displays as "3",
                    // because the icon already shows the direction.
                    helper.setText(R.id.tv_week_hot_order, String.valueOf(Math.abs(mFansCallDataBean.uprise_rank)));
                }
                helper.getView(R.id.fl_week_hot_rank).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(Utils.getRankNewActivityString())
                                .withString("timetype", "week").withBoolean("isallproduct", true).greenChannel()
                                .withTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out).navigation();
                    }
                });
                SimpleDraweeView ivFans1 = helper.getView(R.id.iv_fans1);
                SimpleDraweeView ivFans2 = helper.getView(R.id.iv_fans2);
                SimpleDraweeView ivFans3 = helper.getView(R.id.iv_fans3);
                // All three avatars are made invisible first so a recycled header cannot keep
                // avatars from an earlier, longer list; each is shown again only if the list has
                // an entry at that index.
                ivFans1.setVisibility(View.INVISIBLE);
                ivFans2.setVisibility(View.INVISIBLE);
                ivFans3.setVisibility(View.INVISIBLE);

                if (insiderList == null || insiderList.isEmpty()) {
                    // The click listener is cleared when there are no insiders, so a recycled view
                    // cannot keep a listener from earlier data.
                    helper.getView(R.id.rl_fans_enter_go).setOnClickListener(null);
                } else {
                    helper.getView(R.id.rl_fans_enter_go).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (comicBean == null) {
                                return;
                            }
                            FansRankListNewActivity.startActivity((Activity) mContext, comicBean.comic_id, 0);
                        }
                    });

                    if (insiderList.size() > 0) {
                        ivFans1.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivFans1, Utils.replaceHeaderUrl(insiderList.get(0).uid));
                    }
                    if (insiderList.size() > 1) {
                        ivFans2.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivFans2, Utils.replaceHeaderUrl(insiderList.get(1).uid));
                    }
                    if (insiderList.size() > 2) {
                        ivFans3.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivFans3, Utils.replaceHeaderUrl(insiderList.get(2).uid));
                    }
                }
                helper.getView(R.id.rl_fans_enter_support).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof DetailActivity) {
                            ((DetailActivity) mContext).showSupportDialog();
                            ((DetailActivity) mContext).sendUmengOnEvent("给作者加油打call", v);
                        }
                    }
                });


                // Called on every header bind in which the fan section is shown; DetailActivity
                // decides whether the guide actually appears.
                if (mContext instanceof DetailActivity) {
                    ((DetailActivity) mContext).showDetailGuide();
                }

            }


            String update;
            // A missing comic is treated as status 1, so the label defaults to ongoing; any other
            // status shows completed.
            if ((comicBean != null ? comicBean.comic_status : 1) == 1) {
                update = mContext.getString(R.string.msg_comic_lianzai);
            } else {
                update = mContext.getString(R.string.msg_comic_complete);
            }
            helper.setText(R.id.tv_group, update);

            if (comicBean != null) {
                // update_time is in seconds; multiplying by 1000L makes the product a long, so it
                // converts to milliseconds without int overflow.
                String date = DateHelper.getInstance().getDataString_2(new Date(comicBean.update_time * 1000L));
                helper.setText(R.id.tv_update_time, date);
                // The first chapter of comic_chapter is taken as the latest one; with no chapters
                // the label is cleared to an empty string.
                String latestWords = comicBean.comic_chapter != null && !comicBean.comic_chapter.isEmpty() ? mContext.getString(R.string.comic_latest_words, comicBean.comic_chapter.get(0).chapter_name) : "";
                helper.setText(R.id.tv_update_dec, latestWords);
            }

            //顺序变化的箭头
            if (isAsc)
                ViewCompat.setRotation(helper.getImageView(R.id.iv_order), 0);
            else
                ViewCompat.setRotation(helper.getImageView(R.id.iv_order), 180);

            //章节头
            mLLChapterHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeOrder(true);
                    if (mContext instanceof DetailActivity) {
                        ((DetailActivity) mContext).detailChangeOrder();
                    }
                    if (comicBean != null) {
                        RecordUserBehavior.getInstance().trackClickChangeData("详情页-连载", "Detail", comicBean.comic_id);
                    }
                }
            });

            //打包下载
            if (mDownloadListener != null) {
                helper.getView(R.id.tv_download_all).setOnClickListener(mDownloadListener);
            }

            //选择章节范围
            mTvSelectChapter = helper.getView(R.id.fl_select_chapter);
            // The range selector is offered only while the full list is shown, because the ranges
            // refer to the full chapter count.
            if (isCloseChapter) {
                mTvSelectChapter.setVisibility(View.GONE);
            } else {
                mTvSelectChapter.setVisibility(View.VISIBLE);
            }

            // The range RecyclerView is captured from the first header bind that happens after
            // setList, so setList must be called before the header binds for ranges to appear.
            // After that the cached view is reused.
            if (mRecyclerChapter == null && mOriginChildList != null) {
                mRecyclerChapter = helper.getView(R.id.recycler_chapter);
                initChapterRecycler();
            }
            if (mRecyclerChapter != null) {
                mTvSelectChapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isDispSelectChapter tracks whether the range grid is open; each tap
                        // flips both the visibility and the flag.
                        if (!isDispSelectChapter) {
                            mRecyclerChapter.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerChapter.setVisibility(View.GONE);
                        }
                        isDispSelectChapter = !isDispSelectChapter;
                    }
                });
            }
            // Cached from the first header bind and then kept, so callers can update the support
            // count without rebinding the header.
            if (viewSupportNum == null) {
                viewSupportNum = helper.getView(R.id.view_support_num);
            }
            if (tvSupportNum == null) {
                tvSupportNum = (TextView) helper.getView(R.id.tv_support_num);
            }


        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void setFooterView(final CanHolderHelper helper, int position, final DetailReBean bean) {

        if (bean == null) {
            return;
        }

        //如果打开就显示点击的控件不然隐藏
        final LinearLayout btnChapter = (LinearLayout) helper.getView(R.id.ll_more_chapter);
        final ImageView ivMore = helper.getImageView(R.id.iv_more_chapter);
        final TextView tvMore = helper.getTextView(R.id.tv_more_chapter);
        helper.setText(R.id.tv_no_more, R.string.msg_no_more_data_available);

        // The button is exposed through the main RecyclerView's tag, so code holding only the
        // RecyclerView can reach it.
        mRecyclerView.setTag(btnChapter);

        if (isDispClose) {
            btnChapter.setVisibility(View.VISIBLE);
        } else {
            btnChapter.setVisibility(View.GONE);
        }

        if (isCloseChapter) {
            tvMore.setText(R.string.msg_open_list);
            ViewCompat.setRotation(ivMore, 0);
        } else {
            tvMore.setText(R.string.msg_close_list);
            ViewCompat.setRotation(ivMore, 180);
        }

        //详情页广告
        AdvUpHelper.getInstance().getSDKDetailAdvDown(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object o) {
                if (o instanceof OpenAdvBean) {
                    OpenAdvBean bean = (OpenAdvBean) o;
                    helper.setVisibility(R.id.ad_container, View.VISIBLE);
                    bean.umengComicId = comicBean != null ? comicBean.comic_id : null;
                    BannerSmallViewHelper.getInstance().setRecommendBannerView((Activity) mContext, (ViewGroup) helper.getView(R.id.ad_container), bean.sdkType, bean.advertiseSdkPlaceId, bean);
                } else {
                    helper.setVisibility(R.id.ad_container, View.GONE);
                }
            }
        });

        //打开关闭列表
        btnChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comicBean != null) {
                    // Tracking reads the button label before it changes, so the event names the
                    // action the user tapped.
                    RecordUserBehavior.getInstance().trackClickChangeData("详情页-" + tvMore.getText().toString(), "Detail", comicBean.comic_id);
                }
                // Expanding and collapsing both flip isCloseChapter and isDispClose together and
                // tell DetailActivity. Collapsing also hides the range grid, because ranges are
                // offered only for the full list. closeChapter then rebinds the rows.
                if (isCloseChapter) {
                    tvMore.setText(R.string.msg_close_list);
                    ViewCompat.setRotation(ivMore, 180);
                    isCloseChapter = !isCloseChapter;
                    isDispClose = !isDispClose;
                    if (mContext instanceof DetailActivity) {
                        ((DetailActivity) mContext).actionDispChapters();
                    }
                } else {
                    if (mRecyclerChapter != null) {
                        mRecyclerChapter.setVisibility(View.GONE);
                    }
                    tvMore.setText(R.string.msg_open_list);
                    ViewCompat.setRotation(ivMore, 0);
                    isCloseChapter = !isCloseChapter;
                    isDispClose = !isDispClose;
                    if (mContext instanceof DetailActivity) {
                        ((DetailActivity) mContext).actionCloseChapters();
                    }
                }

                closeChapter();
            }
        });

        //推荐书籍
        final RecyclerView bookRecycler = (RecyclerView) helper.getView(R.id.recycler_book);
        bookRecycler.setFocusable(false);
        if (bean.bookRecommendList == null || bean.bookRecommendList.isEmpty()) {
            helper.setVisibility(R.id.ll_recommend_1, View.GONE);
        } else {
            helper.setVisibility(R.id.ll_recommend_1, View.VISIBLE);
            // The book grid is configured and filled only once per RecyclerView, marked by the
            // empty-string tag, so later footer binds do not replace its list.
            if (bookRecycler.getTag() == null) {
                RecommendAdapter adapter = new RecommendAdapter(bookRecycler, (Activity) mContext, screenPageListener);
                GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mContext, 6);
                // Six spans, with CanSpanSizeLookup letting each item choose how many of the six
                // it occupies.
                layoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, layoutManager.getSpanCount()));
                bookRecycler.setLayoutManager(layoutManager);
                bookRecycler.setHasFixedSize(true);
                bookRecycler.setNestedScrollingEnabled(false);
                int space = PhoneHelper.getInstance().dp2Px(12);
                Utils.addRecommendItemDecoration(bookRecycler, adapter, mContext, adapter.getAuto_outer_0(),
                        adapter.getAuto_outer_1(), adapter.getAuto_outer_2(), space);
                bookRecycler.setAdapter(adapter);
                adapter.setList(bean.bookRecommendList);
                if (comicBean != null && !TextUtils.isEmpty(comicBean.comic_id)) {
                    adapter.setRelatedCommicID(comicBean.comic_id);
                }
                bookRecycler.setTag("");
            }
        }

        // Measured height plus 5 dp. Before the first layout pass getHeight returns 0, so the
        // value is 5 dp until the footer is rebound after layout.
        mRecommendDy = helper.getView(R.id.ll_more).getHeight() + PhoneHelper.getInstance().dp2Px(5);


        //同题材漫画
        final RecyclerView otherRecycler = (RecyclerView) helper.getView(R.id.recycler_h);
        otherRecycler.setFocusable(false);
        mLLContentRecommend = (LinearLayout) helper.getView(R.id.ll_recycler);
        if (mRecommendComicBean == null || mRecommendComicBean.related == null || mRecommendComicBean.related.isEmpty()) {
            helper.setVisibility(R.id.ll_recommend_2, View.GONE);
        } else {
            // At most four items are shown at a time. With four or fewer there is nothing to cycle
            // through, so the change button is hidden.
            if (mRecommendComicBean.related.size() <= 4) {
                relatedList = mRecommendComicBean.related;
                helper.getView(R.id.tv_change).setVisibility(View.GONE);
            } else {
                relatedList = mRecommendComicBean.related.subList(0, 4);
            }
            helper.setVisibility(R.id.ll_recommend_2, View.VISIBLE);
            // The grid, its divider and the change listener are set up only once per RecyclerView,
            // so later footer binds update relatedList but do not push it into the adapter.
            if (otherRecycler.getTag() == null) {
                otherRecycler.setNestedScrollingEnabled(false);
                GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mContext, 4);
                otherRecycler.setLayoutManager(layoutManager);
                otherRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT).newStyle().size(dp_3).build());
                otherRecycler.setTag("");

                if (relatedList != null && !relatedList.isEmpty()) {
                    final DetailRecommedAdapter adapter = new DetailRecommedAdapter(otherRecycler);
                    otherRecycler.setAdapter(adapter);
                    adapter.setList(relatedList);
                    helper.getView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With 16 or more items the first three taps page through fixed groups
                            // of four: part 0 shows items 4 to 7, part 1 shows 8 to 11 and part 2
                            // shows 12 to 15. After that, or with fewer than 16 items, each tap
                            // picks four at random.
                            if (mRecommendComicBean.related.size() >= 16 && mRecommendPart1 < 3) {
                                relatedList = mRecommendComicBean.related.subList((mRecommendPart1 + 1) * 4, (mRecommendPart1 + 2) * 4);
                                mRecommendPart1++;
                            } else {
                                relatedList = getRandomRecommend(mRecommendComicBean.related);
                            }
                            adapter.setList(relatedList);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        }

        //看过本书的人还看
        final RecyclerView otherRecycler2 = (RecyclerView) helper.getView(R.id.recycler_h2);
        otherRecycler2.setFocusable(false);
        if (mRecommendComicBean == null || mRecommendComicBean.seeagain == null || mRecommendComicBean.seeagain.isEmpty()) {
            helper.setVisibility(R.id.ll_recycler2, View.GONE);
        } else {
            // Same four-at-a-time rule as the related grid, here for the seeagain list shown in
            // two columns.
            if (mRecommendComicBean.seeagain.size() <= 4) {
                seeagainList = mRecommendComicBean.seeagain;
                helper.getView(R.id.tv_change2).setVisibility(View.GONE);
            } else {
                seeagainList = mRecommendComicBean.seeagain.subList(0, 4);
            }
            helper.setVisibility(R.id.ll_recycler2, View.VISIBLE);
            if (otherRecycler2.getTag() == null) {
                otherRecycler2.setNestedScrollingEnabled(false);
                GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mContext, 2);
                otherRecycler2.setLayoutManager(layoutManager);
                otherRecycler2.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT).newStyle().size(dp_3).build());
                otherRecycler2.setTag("");
                if (seeagainList != null && !seeagainList.isEmpty()) {
                    final DetailRecommed2Adapter adapter2 = new DetailRecommed2Adapter(otherRecycler2);
                    otherRecycler2.setAdapter(adapter2);
                    adapter2.setList(seeagainList);
                    helper.getView(R.id.tv_change2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same paging as the related grid: three fixed pages of four when
                            // there are 16 or more items, then random picks.
                            if (mRecommendComicBean.seeagain.size() >= 16 && mRecommendPart2 < 3) {
                                seeagainList = mRecommendComicBean.seeagain.subList((mRecommendPart2 + 1) * 4, (mRecommendPart2 + 2) * 4);
                                mRecommendPart2++;
                            } else {
                                seeagainList = getRandomRecommend(mRecommendComicBean.seeagain);
                            }
                            adapter2.setList(seeagainList);
                            adapter2.notifyDataSetChanged();
                        }
                    });
                }

            }
        }

        //猜你喜欢
        final RecyclerView otherRecycler3 = (RecyclerView) helper.getView(R.id.recycler_h3);
        otherRecycler3.setFocusable(false);
        if (mRecommendComicBean == null || mRecommendComicBean.guesslike == null || mRecommendComicBean.guesslike.isEmpty()) {
            helper.setVisibility(R.id.ll_recycler3, View.GONE);
        } else {
            // Same four-at-a-time rule, here for the guesslike list shown in four columns.
            if (mRecommendComicBean.guesslike.size() <= 4) {
                guesslikeList = mRecommendComicBean.guesslike;
                helper.getView(R.id.tv_change3).setVisibility(View.GONE);
            } else {
                guesslikeList = mRecommendComicBean.guesslike.subList(0, 4);
            }
            helper.setVisibility(R.id.ll_recycler3, View.VISIBLE);
            if (otherRecycler3.getTag() == null) {
                otherRecycler3.setNestedScrollingEnabled(false);
                GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mContext, 4);
                otherRecycler3.setLayoutManager(layoutManager);
                otherRecycler3.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT).newStyle().size(dp_3).build());
                otherRecycler3.setTag("");
                if (guesslikeList != null && !guesslikeList.isEmpty()) {
                    final DetailRecommedAdapter adapter3 = new DetailRecommedAdapter(otherRecycler3);
                    otherRecycler3.setAdapter(adapter3);
                    adapter3.setList(guesslikeList);
                    helper.getView(R.id.tv_change3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same paging as the other two grids, driven by its own counter
                            // mRecommendPart3.
                            if (mRecommendComicBean.guesslike.size() >= 16 && mRecommendPart3 < 3) {
                                guesslikeList = mRecommendComicBean.guesslike.subList((mRecommendPart3 + 1) * 4, (mRecommendPart3 + 2) * 4);
                                mRecommendPart3++;
                            } else {
                                guesslikeList = getRandomRecommend(mRecommendComicBean.guesslike);
                            }
                            adapter3.setList(guesslikeList);
                            adapter3.notifyDataSetChanged();
                        }
                    });
                }

            }
        }
    }


    /**
     * 随机取一组推荐
     */
    private List<DetailRecommendComicBean.RelatedBean> getRandomRecommend(List<DetailRecommendComicBean.RelatedBean> relatedList) {
        List<DetailRecommendComicBean.RelatedBean> relatedBeen = new ArrayList<>(relatedList);
        List<DetailRecommendComicBean.RelatedBean> randomList = new ArrayList<>();
        if (relatedList.isEmpty()) return randomList;
        for (int i = 0, I = Math.min(4, relatedBeen.size()); i < I; i++) {
            try {
                // Math.random() is below 1, so the index is always smaller than the size; the
                // guard below handles only the equal case.
                int random = (int) (Math.random() * relatedBeen.size());
                if (random == relatedBeen.size()) {//防止下标越界
                    random = relatedBeen.size() - 1;
                }
                randomList.add(relatedBeen.get(random));
                relatedBeen.remove(random);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return randomList;
    }

    /**
     * Records and support entries are stored together, and the flag makes the next header bind
     * rebuild the support pager even for the same list instance.
     */
    public void setComicSupportBeans(List<ComicSupportBean> list, List<SupportRecordBean> beanRecords) {
        this.comicSupportBeans = list;
        this.comicSupportRecordBeans = beanRecords;
        needRefreshSupport = true;
    }

    public void setFansCallDataBean(FansCallDataBean bean) {
        this.mFansCallDataBean = bean;
    }

    public void setRecommendComicBean(DetailRecommendComicBean recommendComicBean) {
        this.mRecommendComicBean = recommendComicBean;
    }

    public void setShowCall(boolean isShowCall) {
        this.isShowCall = isShowCall;
    }

    public void setInsiderList(List<ComicInfoFansBean> list) {
        insiderList = list;
    }

    @Override
    public void setHeader(DetailReBean list) {
        super.setHeader(list);
    }

    /**
     * Without a comic the event is still sent, with null comic fields.
     */
    public void sendUmengOnEvent(String key, View v) {
        if (comicBean != null) {
            UMengHelper.getInstance().onEventComicDetailClick(key, v, comicBean.comic_id, comicBean.comic_name, comicBean.copyright_type_cn, comicBean.comic_author);
        } else {
            UMengHelper.getInstance().onEventComicDetailClick(key, v, null, null, null, null);
        }
    }

    /**
     * Sets the flag without reordering the stored list; only setList and changeOrder reverse it.
     */
    public void setAsc(boolean asc) {
        this.isAsc = asc;
    }

    /**
     * Configures the dot indicator: horizontal dots with focus and normal colours, a 3 dp radius,
     * placed at the bottom centre. build must be called after the other settings for them to take
     * effect.
     */
    private void initIndicator(UltraViewPager uvpExclude) {
        uvpExclude.initIndicator();
        uvpExclude.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(mContext.getResources().getColor(R.color.colorPrimary))
                .setNormalColor(mContext.getResources().getColor(R.color.colorBlackDivideLine))
                .setRadius(PhoneHelper.getInstance().dp2Px(3));
        uvpExclude.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        uvpExclude.getIndicator().build();
    }
}
