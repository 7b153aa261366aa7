/*
 * Binds a ranking index list for a RecyclerView. Each item is a RankIndexDetailItemBean, and its
 * layoutId picks one of three shapes: a footer, a header tab for one ranking, or a content block
 * holding up to six ranked comics. setView is the binding entry point. It first restyles text
 * through changeFont, then fills views and wires clicks according to the bean's styleType, an int
 * from 1 to 10. Header clicks notify the optional OnClickHeaderListener and route to a ranking
 * screen with extras. Each comic slot click goes through gotoComicDetailAct, which opens the comic
 * detail and then calls recordUserClick to report the comic along with every id in its block.
 * Cover sizes are fixed in the constructor, while the listener and current rank type are mutable
 * fields read during binding or clicking.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.canyinghao.canadapter.much.MuchItemBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.RankIndexDetailItemBean;
import com.raldazo.icartoon.model.StatRankTypeBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

/**
 * Extends a multi-type adapter from the canadapter library. This class supplies the per-row
 * binding in setView and a bean lookup in getBeanByPosition. Both of these cast beans to
 * RankIndexDetailItemBean, so any other MuchItemBean subtype in the list stops binding at the
 * cast.
 */
public class RankIndexAdapter extends CanRVMuchAdapter {

    /**
     * Activity used as the context for font changes in changeFont and for the click report.
     * Launching the detail screen uses the inherited mContext instead, not this field.
     */
    private Activity mActivity;
    /**
     * Cover width in pixels, computed once in the constructor. It is passed to every
     * setDraweeImage call, whichever URL helper a slot uses.
     */
    private final int coverWidth;
    /**
     * Cover height in pixels, paired with coverWidth and likewise fixed at construction.
     */
    private final int coverHeight;
    /**
     * Read when a header is clicked, not when the header is bound. Setting or clearing it after
     * binding therefore still affects the next click. When it is null, a click only navigates.
     */
    private OnClickHeaderListener onClickHeaderListener;
    /**
     * Passed unchanged into setRankTypeIcon for the slots of styles 1, 2, 3, 5 and 8. It is read
     * during binding, so a new value reaches a row only when that row is bound again. It stays
     * null until the setter is called.
     */
    private StatRankTypeBean.RankTypeBean currentRankTypeBean;

    /**
     * Replaces the rank type used by later binds. Rows already on screen keep their state until
     * the adapter binds them again.
     */
    public void setCurrentRankTypeBean(StatRankTypeBean.RankTypeBean currentRankTypeBean) {
        this.currentRankTypeBean = currentRankTypeBean;
    }

    /**
     * Stores the header callback. Any value, null included, can be set at any time, because the
     * click handler reads the field at click time.
     */
    public void setOnClickHeaderListener(OnClickHeaderListener onClickHeaderListener) {
        this.onClickHeaderListener = onClickHeaderListener;
    }

    /**
     * rv goes to the superclass constructor, which Java requires to run first. mActivity is stored
     * for font changes and click reporting.
     */
    public RankIndexAdapter(RecyclerView rv, Activity mActivity) {
        super(rv);
        this.mActivity = mActivity;
        // 105 by 140 dp is a 3:4 width-to-height ratio. The size is converted to pixels through
        // PhoneHelper once here, so every bind reuses the same two numbers instead of converting
        // per slot.
        coverWidth = PhoneHelper.getInstance().dp2Px(105.0F);
        coverHeight = PhoneHelper.getInstance().dp2Px(140.0F);
    }


    /**
     * Called for each row being bound. Of the parameters, only helper and bean are read; position,
     * viewType and index go unused here. The bean's layoutId decides which of the three branches
     * below runs.
     */
    @Override
    protected void setView(CanHolderHelper helper, int position, int viewType, int index,
                           MuchItemBean bean) {

        // Everything runs inside one try. Any Exception stops the rest of this row's binding and
        // is only printed, which leaves the row partly filled. A ClassCastException from the cast
        // below is one example.
        try {
            // Declared final because the anonymous header click listener captures it. Each bind
            // installs a new listener, so a clicked header always reports the bean from its most
            // recent bind.
            final RankIndexDetailItemBean rankDetailItemBean = (RankIndexDetailItemBean) bean;
            // Font styling has its own try that catches Throwable. A failure there, even an Error,
            // does not stop the texts, images and clicks below from being bound.
            try {
                changeFont(helper, rankDetailItemBean);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Footer rows carry no data. On every bind the whole item view is set VISIBLE, and
            // nothing else in it is touched here.
            if (rankDetailItemBean.layoutId == R.layout.item_main_footer) {
                helper.getConvertView().setVisibility(View.VISIBLE);
            } else if (rankDetailItemBean.layoutId == R.layout.item_main_rank_tab) {
                // headerTitle is shown as the ranking name and is sent to the listener on click.
                // When a slot in a content block is clicked, the block bean's own headerTitle
                // becomes the report's section name.
                helper.setText(R.id.tv_rank_name, rankDetailItemBean.headerTitle);
                // The cast is needed because getView returns a plain View. The icon comes from a
                // placeholder set on the drawee hierarchy, not from a loaded URL.
                SimpleDraweeView sdvIcon = (SimpleDraweeView) helper.getView(R.id.iv_rank_icon);
                // The placeholder switch has its own try that catches Throwable. If setting an
                // image fails, the click listener below is still installed for this header.
                try {
                    // Each styleType from 1 to 10 selects one mipmap placeholder. For example, a
                    // header bean with styleType 6 ends up showing icon_comicrank_hmb1, and one
                    // with styleType 3 shows icon_comicrank_snb128.
                    switch (rankDetailItemBean.styleType) {
                        case 1:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_zhb28);
                            break;
                        case 2:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_zzb28);
                            break;
                        case 3:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_snb128);
                            break;
                        case 4:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_snb28);
                            break;
                        case 5:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_xzb28);
                            break;
                        case 6:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_hmb1);
                            break;
                        case 7:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_ffb28);
                            break;
                        case 8:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_mfb28);
                            break;
                        case 9:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_wjb28);
                            break;
                        case 10:
                            sdvIcon.getHierarchy().setPlaceholderImage(R.mipmap.icon_comicrank_lzb28);
                            break;
                        // Any other styleType sets no placeholder here, so the view keeps the
                        // placeholder its hierarchy already held.
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // The listener is set on the row's root view, so a tap anywhere on the header
                // fires it. Each bind replaces the listener left from the view's previous bind.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before navigation starts and receives the headerType
                        // and headerTitle of the bean captured at bind time. With no listener set,
                        // the click still navigates.
                        if (onClickHeaderListener != null) {
                            onClickHeaderListener.OnClickHeaderListener(v, rankDetailItemBean.headerType, rankDetailItemBean.headerTitle);
                        }

                        // Builds an ARouter route to the path returned by
                        // Utils.getRankNewActivityString, always with timetype "week" and
                        // isallproduct false. greenChannel makes ARouter skip its interceptors for
                        // this route, and withTransition supplies the enter and exit animations
                        // for the new screen.
                        Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(Utils.getRankNewActivityString())
                                .withString("timetype", "week")
                                .withBoolean("isallproduct", false).greenChannel()
                                .withTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out);
                        // sorttype is added only when the bean's type is neither null nor empty. A
                        // header without a type opens the target with no sorttype extra at all,
                        // rather than an empty one.
                        if (!TextUtils.isEmpty(rankDetailItemBean.type)) {
                            postcard.withString("sorttype", rankDetailItemBean.type);
                        }
                        // navigation() runs last, after the optional sorttype has been added to the same
                        // object. Moving it above the if would drop that extra.
                        postcard.navigation();
                    }
                });
            } else {
                // Content branch. styleType decides how many slots are filled, which URL helper
                // each cover uses, whether count text is set, and whether setRankTypeIcon is
                // called. Slot k, counting from 1, reads arowList index k minus 1 and binds the
                // views whose ids end in k. A styleType outside 1 to 10 binds nothing in this
                // branch.
                switch (rankDetailItemBean.styleType) {
                    // Style 1 fills up to five slots. Slots 1 to 3 build their cover URL with
                    // replaceFrontUrl_3_4 and slots 4 and 5 with replaceFrontUrl_2_1, yet every
                    // slot is sized with the same coverWidth and coverHeight.
                    case 1:
                        // Each slot repeats the null check and a size guard, so a list of length n
                        // fills slots 1 to n and leaves higher slots untouched. For example, three
                        // entries fill slots 1, 2 and 3, skip slots 4 and 5, and raise no index
                        // error. A null arowList fills no slot.
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            // The cover URL is derived from comic_id alone by the Utils helper. It
                            // is then loaded into the slot's drawee at the fixed cover size.
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_3_4(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            // count_num is turned into display text by
                            // Utils.getStringByLongNumber, and the result goes into the slot's
                            // count view.
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            // The rank label is the slot's fixed position, not a value read from
                            // the bean. List order alone decides which comic shows 1, 2, 3 and so
                            // on, so arowList must already be in rank order.
                            helper.setText(R.id.tv_rank_num1, "1");
                            // Makes the slot container item1 open this comic. The block bean is
                            // passed as groupItem so that the click report can list every id in
                            // the block.
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);

                            // Passes this slot's icon view, the adapter-wide currentRankTypeBean
                            // and the count view. It is called after the count text has been set
                            // for the slot.
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot1), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot1));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_3_4(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot2), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot2));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_3_4(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot3), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot3));
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_2_1(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot4, Utils.getStringByLongNumber(fourthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot4), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot4));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 5) {
                            RankIndexDetailItemBean fifthRankDetailItemBean = rankDetailItemBean.arowList.get(4);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover5), Utils.replaceFrontUrl_2_1(fifthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name5, fifthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot5, Utils.getStringByLongNumber(fifthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num5, "5");
                            gotoComicDetailAct(helper.getView(R.id.item5), fifthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot5), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot5));
                        }
                        break;
                    // Style 2 fills up to five slots like style 1, but builds all five covers with
                    // replaceFrontUrl_3_4. Each slot gets count text and a setRankTypeIcon call.
                    case 2:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_3_4(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot1), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot1));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_3_4(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot2), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot2));
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_3_4(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot3), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot3));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_3_4(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot4, Utils.getStringByLongNumber(fourthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot4), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot4));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 5) {
                            RankIndexDetailItemBean fifthRankDetailItemBean = rankDetailItemBean.arowList.get(4);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover5), Utils.replaceFrontUrl_3_4(fifthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name5, fifthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot5, Utils.getStringByLongNumber(fifthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num5, "5");
                            gotoComicDetailAct(helper.getView(R.id.item5), fifthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot5), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot5));
                        }
                        break;
                    // Style 3 fills at most three slots, all with replaceFrontUrl_2_1 covers,
                    // count text and setRankTypeIcon. Entries past the third in arowList are
                    // ignored.
                    case 3:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_2_1(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot1), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot1));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_2_1(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot2), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot2));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_2_1(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot3), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot3));
                        }
                        break;
                    // Style 4 fills up to five slots with count text but makes no setRankTypeIcon
                    // call. Slot 1 uses replaceFrontUrl_2_1 and slots 2 to 5 use
                    // replaceFrontUrl_3_4.
                    case 4:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_2_1(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_3_4(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_3_4(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_3_4(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot4, Utils.getStringByLongNumber(fourthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 5) {
                            RankIndexDetailItemBean fifthRankDetailItemBean = rankDetailItemBean.arowList.get(4);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover5), Utils.replaceFrontUrl_3_4(fifthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot5, Utils.getStringByLongNumber(fifthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name5, fifthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num5, "5");
                            gotoComicDetailAct(helper.getView(R.id.item5), fifthRankDetailItemBean, rankDetailItemBean);
                        }

                        break;
                    // Style 5 is one of two styles that fill six slots. Every cover uses
                    // replaceFrontUrl_3_4, and each slot gets count text and setRankTypeIcon.
                    case 5:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_3_4(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot1), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot1));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_3_4(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot2), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot2));
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_3_4(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot3), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot3));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_3_4(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot4, Utils.getStringByLongNumber(fourthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot4), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot4));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 5) {
                            RankIndexDetailItemBean fifthRankDetailItemBean = rankDetailItemBean.arowList.get(4);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover5), Utils.replaceFrontUrl_3_4(fifthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name5, fifthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot5, Utils.getStringByLongNumber(fifthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num5, "5");
                            gotoComicDetailAct(helper.getView(R.id.item5), fifthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot5), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot5));
                        }
                        // Only styles 5 and 8 reach a sixth slot, which reads arowList index 5
                        // into the views whose ids end in 6.
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 6) {
                            RankIndexDetailItemBean sixthRankDetailItemBean = rankDetailItemBean.arowList.get(5);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover6), Utils.replaceFrontUrl_3_4(sixthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name6, sixthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot6, Utils.getStringByLongNumber(sixthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num6, "6");
                            gotoComicDetailAct(helper.getView(R.id.item6), sixthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot6), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot6));
                        }
                        break;
                    // Style 6 fills up to five slots and sets no count text: only cover, name,
                    // rank number and click. Slots 1 and 2 use replaceFrontUrl_2_1 and slots 3 to
                    // 5 use replaceFrontUrl_3_4.
                    case 6:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_2_1(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_2_1(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_3_4(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_3_4(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 5) {
                            RankIndexDetailItemBean fifthRankDetailItemBean = rankDetailItemBean.arowList.get(4);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover5), Utils.replaceFrontUrl_3_4(fifthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name5, fifthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num5, "5");
                            gotoComicDetailAct(helper.getView(R.id.item5), fifthRankDetailItemBean, rankDetailItemBean);
                        }
                        break;
                    // Style 7 fills up to four slots, all with replaceFrontUrl_2_1 covers and
                    // count text, and makes no setRankTypeIcon call.
                    case 7:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_2_1(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_2_1(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_2_1(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_2_1(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot4, Utils.getStringByLongNumber(fourthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                        }

                        break;
                    // Style 8 binds the same way as style 5: six slots, replaceFrontUrl_3_4
                    // covers, and count text plus setRankTypeIcon on each slot.
                    case 8:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_3_4(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot1), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot1));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_3_4(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot2), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot2));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_3_4(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot3), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot3));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_3_4(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot4, Utils.getStringByLongNumber(fourthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot4), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot4));
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 5) {
                            RankIndexDetailItemBean fifthRankDetailItemBean = rankDetailItemBean.arowList.get(4);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover5), Utils.replaceFrontUrl_3_4(fifthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name5, fifthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot5, Utils.getStringByLongNumber(fifthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num5, "5");
                            gotoComicDetailAct(helper.getView(R.id.item5), fifthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot5), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot5));
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 6) {
                            RankIndexDetailItemBean sixthRankDetailItemBean = rankDetailItemBean.arowList.get(5);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover6), Utils.replaceFrontUrl_3_4(sixthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_name6, sixthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_comic_hot6, Utils.getStringByLongNumber(sixthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_rank_num6, "6");
                            gotoComicDetailAct(helper.getView(R.id.item6), sixthRankDetailItemBean, rankDetailItemBean);
                            setRankTypeIcon(helper.getImageView(R.id.iv_hot6), currentRankTypeBean, helper.getTextView(R.id.tv_comic_hot6));

                        }
                        break;
                    // Style 9 fills up to four slots with replaceFrontUrl_3_4 covers and count
                    // text, and makes no setRankTypeIcon call.
                    case 9:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_3_4(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                        }

                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_3_4(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_3_4(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_3_4(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot4, Utils.getStringByLongNumber(fourthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                        }

                        break;
                    // Style 10 binds the same way as style 9: four slots, replaceFrontUrl_3_4
                    // covers, count text, and no setRankTypeIcon call.
                    case 10:
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 1) {
                            RankIndexDetailItemBean firstRankDetailItemBean = rankDetailItemBean.arowList.get(0);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover1), Utils.replaceFrontUrl_3_4(firstRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(firstRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name1, firstRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num1, "1");
                            gotoComicDetailAct(helper.getView(R.id.item1), firstRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 2) {
                            RankIndexDetailItemBean secondRankDetailItemBean = rankDetailItemBean.arowList.get(1);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover2), Utils.replaceFrontUrl_3_4(secondRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(secondRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name2, secondRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num2, "2");
                            gotoComicDetailAct(helper.getView(R.id.item2), secondRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 3) {
                            RankIndexDetailItemBean thirdRankDetailItemBean = rankDetailItemBean.arowList.get(2);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover3), Utils.replaceFrontUrl_3_4(thirdRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(thirdRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name3, thirdRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num3, "3");
                            gotoComicDetailAct(helper.getView(R.id.item3), thirdRankDetailItemBean, rankDetailItemBean);
                        }
                        if (rankDetailItemBean.arowList != null && rankDetailItemBean.arowList.size() >= 4) {
                            RankIndexDetailItemBean fourthRankDetailItemBean = rankDetailItemBean.arowList.get(3);
                            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_comic_cover4), Utils.replaceFrontUrl_3_4(fourthRankDetailItemBean.comic_id), coverWidth, coverHeight);
                            helper.setText(R.id.tv_comic_hot4, Utils.getStringByLongNumber(fourthRankDetailItemBean.count_num));
                            helper.setText(R.id.tv_comic_name4, fourthRankDetailItemBean.comic_name);
                            helper.setText(R.id.tv_rank_num4, "4");
                            gotoComicDetailAct(helper.getView(R.id.item4), fourthRankDetailItemBean, rankDetailItemBean);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Reached for any Exception raised during binding, including a failed cast of bean.
            // The trace is printed, and the row keeps whatever was bound before the failure.
            e.printStackTrace();
        }
    }


    /**
     * Receives one slot's icon view, the rank type and that slot's count view. setView calls it
     * once for each bound slot of styles 1, 2, 3, 5 and 8.
     */
    private void setRankTypeIcon(ImageView imageView, StatRankTypeBean.RankTypeBean currentRankTypeBean, TextView tv) {
    }

    /**
     * Applies the app font through Utils.changeFont to the text views a row shows, choosing them
     * with the same layoutId and styleType tests that setView uses. It is public and has no try of
     * its own; setView wraps its call so that a failure is contained there.
     */
    public void changeFont(CanHolderHelper helper, RankIndexDetailItemBean rankDetailItemBean) {
        // Footer rows have no text to restyle, so the method returns before any lookup.
        if (rankDetailItemBean.layoutId == R.layout.item_main_footer) {
            return;
        } else if (rankDetailItemBean.layoutId == R.layout.item_main_rank_tab) {
            // The rank name uses the three-argument changeFont with true, while tv_rank_top uses
            // the two-argument form.
            Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_name), true);
            Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_top));
        } else {
            // The slots restyled for each style match the counts bound in setView. Styles 1, 2, 4
            // and 6 have five slots, style 3 has three, styles 5 and 8 have six, and styles 7, 9
            // and 10 have four. Each slot covers its name, count and rank number views, except in
            // style 4.
            switch (rankDetailItemBean.styleType) {
                case 1:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num5));
                    break;
                case 2:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num5));
                    break;
                case 3:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    break;
                // Style 4 restyles only names and rank numbers, so its count views are left
                // untouched here.
                case 4:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num5));
                    break;
                case 5:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name6));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot6));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num6));

                    break;
                case 6:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num5));
                    break;
                case 7:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));

                    break;
                case 8:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num5));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name6));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot6));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num6));
                    break;
                case 9:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));

                    break;
                case 10:
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num1));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num2));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num3));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_name4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_comic_hot4));
                    Utils.changeFont(mActivity, helper.getTextView(R.id.tv_rank_num4));
                    break;
                // A styleType outside 1 to 10 restyles nothing, just as setView binds nothing for
                // it.
                default:
                    break;
            }
        }
    }

    /**
     * view is the slot container to make clickable, rankDetailItemBean is the comic in that slot,
     * and groupItem is the block bean whose arowList holds it. The parameters are final so the
     * anonymous listener can capture them. Each call replaces the view's previous click listener.
     */
    public void gotoComicDetailAct(final View view, final RankIndexDetailItemBean rankDetailItemBean, final RankIndexDetailItemBean groupItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the slot's comic_id and comic_name, passing false
                // and the source tag "rank". The activity argument is the inherited mContext cast
                // to Activity, so that context must be an Activity or the cast throws before the
                // report runs.
                Utils.startDetailActivity(v, (Activity) mContext, rankDetailItemBean.comic_id, rankDetailItemBean.comic_name, false, "rank");

                // Reporting runs after the detail launch call returns. recordUserClick catches its
                // own errors, so a reporting failure cannot undo or block the navigation.
                recordUserClick(rankDetailItemBean, groupItem);
            }
        });
    }

    /**
     * 上报排行区块内的漫画点击
     */
    private void recordUserClick(RankIndexDetailItemBean rankDetailItemBean, RankIndexDetailItemBean groupItem) {
        // The whole report sits in a try that catches Throwable. Any failure while building or
        // sending the record is printed, and the click handler carries on.
        try {
            // The record carries the current user's Uid, the block's headerTitle as the section
            // name, the clicked comic_id and a fixed label type string.
            MmtjData mmtjData = MmtjData.build().setUid(App.getInstance().getUserBean().Uid).setSectionName(groupItem.headerTitle).setCid(rankDetailItemBean.comic_id).setLabelType("排行");
            // Collects every comic id in the block, in list order, separated by "|".
            StringBuilder cids = new StringBuilder();
            // A null or empty list skips the loop, so cids stays empty and an empty string is
            // reported. Checking for emptiness first also keeps deleteCharAt from running on an
            // empty builder, where index minus one would throw.
            if (groupItem != null && groupItem.arowList != null && !groupItem.arowList.isEmpty()) {
                for (RankIndexDetailItemBean bean : groupItem.arowList) {
                    cids.append(bean.comic_id);
                    cids.append("|");
                }
                // Removes the separator appended after the last id. For ids 11, 12 and 13, the
                // loop builds "11|12|13|" and this call leaves "11|12|13". Ids are appended as
                // they are, so a null comic_id appears as the text null.
                cids.deleteCharAt(cids.length() - 1);
            }
            // Set even when empty, so the record always carries the in-section id list.
            mmtjData.setCidsInsection(cids.toString());
            // Hands the finished record to the RecordUserBehavior singleton, with mActivity as the
            // context.
            RecordUserBehavior.getInstance().reportComicClickData(mActivity, mmtjData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得Bean
     */
    public RankIndexDetailItemBean getBeanByPosition(int position) {
        // The cache is looked up by position first. A null result counts as a miss, so the entry
        // is computed by getItemErvType and stored, and later calls for the same position skip
        // that computation.
        ErvType mErvType = ervTypes.get(position);
        if (mErvType == null) {
            mErvType = getItemErvType(position);
            ervTypes.put(position, mErvType);
        }
        // The entry's itemBean is cast to RankIndexDetailItemBean. The cast throws
        // ClassCastException if this position holds any other bean type.
        return (RankIndexDetailItemBean) mErvType.itemBean;
    }

    /**
     * Callback for header clicks. setView calls it with the clicked row view, the bean's
     * headerType and its headerTitle, before navigation starts.
     */
    public interface OnClickHeaderListener {
        /**
         * The method has the same name as the interface. Implementors must keep that exact name
         * and the parameter order: view, then type, then title.
         */
        public void OnClickHeaderListener(View view, String headType, String headTitle);
    }
}
