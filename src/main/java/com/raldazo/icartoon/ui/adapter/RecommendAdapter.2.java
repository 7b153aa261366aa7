package com.raldazo.icartoon.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * Binds recommended comic rows. Each row bean carries its entries in arowList, plus row-level
 * settings such as groupId, interwidth and styleType.
 */
public class RecommendAdapter extends CanRVMuchAdapter{

    private final int w;
    private final int h;
    private final int auto_inter_0;
    private final int auto_inter_1;
    private final int auto_inter_2;

    // Shows up to three tags; unused tag views stay invisible
    private void setTags(final int id1, final int id2, final int id3, MainRecommendComicBean mcb, CanHolderHelper holder) {
        // Null and empty lists take the else branch, so get(0) is never reached on an empty list.
        // Three or more tags go to default, and entries past the third are ignored. INVISIBLE
        // rather than GONE keeps the tag positions fixed.
        if (mcb.tags != null && mcb.tags.size() > 0) {

            switch (mcb.tags.size()) {
                case 1:
                    holder.setText(id1, mcb.tags.get(0));
                    holder.setVisibility(id1, View.VISIBLE);
                    holder.setVisibility(id2, View.INVISIBLE);
                    holder.setVisibility(id3, View.INVISIBLE);
                    break;
                case 2:
                    holder.setText(id1, mcb.tags.get(0));
                    holder.setText(id2, mcb.tags.get(1));
                    holder.setVisibility(id1, View.VISIBLE);
                    holder.setVisibility(id2, View.VISIBLE);
                    holder.setVisibility(id3, View.INVISIBLE);
                    break;
                default:
                    holder.setText(id1, mcb.tags.get(0));
                    holder.setText(id2, mcb.tags.get(1));
                    holder.setText(id3, mcb.tags.get(2));
                    holder.setVisibility(id1, View.VISIBLE);
                    holder.setVisibility(id2, View.VISIBLE);
                    holder.setVisibility(id3, View.VISIBLE);
                    break;
            }

        } else {
            holder.setVisibility(id1, View.INVISIBLE);
            holder.setVisibility(id2, View.INVISIBLE);
            holder.setVisibility(id3, View.INVISIBLE);
        }
    }


    /**
     * Fills up to three ranked slots from arowList, in order. A slot is filled only when the list
     * has that many entries, and a null list fills none. The view argument is not read.
     */
    private void set3HeaderData(MainRecommendComicBean mcb, CanHolderHelper holder, View view) {


        if (mcb.arowList != null && mcb.arowList.size() >= 1) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(0);
            View item1 = holder.getView(R.id.item1);
            item1.setVisibility(View.VISIBLE);
            SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover1);

            Utils.setDraweeImage(img_cover1, Utils.getBookImageUrlNoRatio(comic1),h,w);

            holder.setText(R.id.tv_comic_name1, comic1.comicName);//标题
            // Rank text comes from the slot position, 1 to 3, not from the bean.
            holder.setText(R.id.tv_rank_num1, String.valueOf(1));
            holder.setText(R.id.tv_comic_hot1, Utils.getStringByLongNumber(comic1.hot));//人气
            holder.setText(R.id.tv_comic_desc1, comic1.comicFeature);//简介

            //排名区域背景
            if (comic1.isshowdetail == 0) {
                holder.getView(R.id.ll_rank_bg1).setBackgroundResource(R.color.colorTransparent);
            } else {
                holder.getView(R.id.ll_rank_bg1).setBackgroundResource(R.drawable.shape_comic_comment_bg);
            }

            // Show and un groups are empty, so only the tag rule applies. Description and hot
            // views are hidden for isshowdetail 0 and shown otherwise.
            initViewShowDetail(holder, comic1, new int[]{}, new int[]{}, new int[]{R.id.tv_comic_desc1, R.id.iv_hot1, R.id.tv_comic_hot1});

            // The entry takes the row's groupId before jump2Detail is set up, overwriting any
            // groupId it carried.
            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }

        if (mcb.arowList != null && mcb.arowList.size() >= 2) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(1);
            View item1 = holder.getView(R.id.item2);
            item1.setVisibility(View.VISIBLE);
            SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover2);

            Utils.setDraweeImage(img_cover1, Utils.getBookImageUrlNoRatio(comic1),h,w);
            holder.setText(R.id.tv_comic_name2, comic1.comicName);//标题
            holder.setText(R.id.tv_rank_num2, String.valueOf(2));
            holder.setText(R.id.tv_comic_hot2, Utils.getStringByLongNumber(comic1.hot));//人气
            holder.setText(R.id.tv_comic_desc2, comic1.comicFeature);//简介
            //排名区域背景
            if (comic1.isshowdetail == 0) {
                holder.getView(R.id.ll_rank_bg2).setBackgroundResource(R.color.colorTransparent);
            } else {
                holder.getView(R.id.ll_rank_bg2).setBackgroundResource(R.drawable.shape_comic_comment_bg);
            }
            initViewShowDetail(holder, comic1, new int[]{}, new int[]{}, new int[]{R.id.tv_comic_desc2, R.id.iv_hot2, R.id.tv_comic_hot2});

            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }

        if (mcb.arowList != null && mcb.arowList.size() >= 3) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(2);
            View item1 = holder.getView(R.id.item3);
            item1.setVisibility(View.VISIBLE);
            SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover3);

            Utils.setDraweeImage(img_cover1, Utils.getBookImageUrlNoRatio(comic1),h,w);
            holder.setText(R.id.tv_comic_name3, comic1.comicName);//标题
            holder.setText(R.id.tv_rank_num3, String.valueOf(3));
            holder.setText(R.id.tv_comic_hot3, Utils.getStringByLongNumber(comic1.hot));//人气
            holder.setText(R.id.tv_comic_desc3, comic1.comicFeature);//简介

            //排名区域背景
            if (comic1.isshowdetail == 0) {
                holder.getView(R.id.ll_rank_bg3).setBackgroundResource(R.color.colorTransparent);
            } else {
                holder.getView(R.id.ll_rank_bg3).setBackgroundResource(R.drawable.shape_comic_comment_bg);
            }
            initViewShowDetail(holder, comic1, new int[]{}, new int[]{}, new int[]{R.id.tv_comic_desc3, R.id.iv_hot3, R.id.tv_comic_hot3});

            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }
    }

    /**
     * Two-group visibility rule keyed on isshowdetail: 0 hides both groups, 1 shows only ids_show,
     * 2 shows only ids_un, and any other value, negative ones included, shows both. Empty arrays
     * are simply skipped.
     */
    private void initViewShowDetail(CanHolderHelper holder, MainRecommendComicBean comicBean, int[] ids_show, int[] ids_un) {

        //标注
        switch (comicBean.isshowdetail) {
            case 0://不展示
                for (int id : ids_show) {
                    holder.setVisibility(id, View.GONE);
                }

                for (int id : ids_un) {
                    holder.setVisibility(id, View.GONE);
                }

                break;
            case 1://展示

                for (int id : ids_show) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                for (int id : ids_un) {
                    holder.setVisibility(id, View.GONE);
                }

                break;
            case 2://标签
                for (int id : ids_show) {
                    holder.setVisibility(id, View.GONE);
                }

                for (int id : ids_un) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
            default://展示 和标签
                for (int id : ids_show) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                for (int id : ids_un) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Applies the two-group rule first, then ids_tag, which is hidden only when isshowdetail is 0
     * and shown for every other value. With empty show and un arrays only this tag rule has any
     * effect.
     */
    private void initViewShowDetail(CanHolderHelper holder, MainRecommendComicBean comicBean, int[] ids_show, int[] ids_un, int[] ids_tag) {
      initViewShowDetail(holder, comicBean, ids_show, ids_un);
        //标注
        switch (comicBean.isshowdetail) {
            case 0://不展示

                for (int id : ids_tag) {
                    holder.setVisibility(id, View.GONE);
                }


                break;
            case 1://展示

                for (int id : ids_tag) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
            case 2://标签
                for (int id : ids_tag) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
            default://展示 和标签

                for (int id : ids_tag) {
                    holder.setVisibility(id, View.VISIBLE);
                }

                break;
        }
    }

    //设置分割区域的宽度
    private void setInterWidth(MainRecommendComicBean mcb, View v) {
        // An interwidth outside 0–2 leaves the width as it already is, which on a recycled view
        // may be a width set for an earlier row. setLayoutParams is still called, so the view is
        // laid out again with the current params.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        //interwidth
        switch (mcb.interwidth) {
            case 0:
                layoutParams.width =  auto_inter_0;
                break;
            case 1:
                layoutParams.width =  auto_inter_1;
                break;
            case 2:
                layoutParams.width =  auto_inter_2;
                break;
        }
        v.setLayoutParams(layoutParams);
    }

    /**
     * Binds up to two entries from arowList into item1 and item2, then sizes space1 from the row's
     * interwidth.
     */
    private void initViewType4(CanHolderHelper holder, MainRecommendComicBean mcb) {
        if (mcb.arowList != null && mcb.arowList.size() >= 1) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(0);
            View item1 = holder.getView(R.id.item1);
            SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover1);

            // The aspect ratio is set from the entry before the image request is made.
            img_cover1.setAspectRatio(Utils.getAspectRatio(comic1));
            Utils.setDraweeImage(img_cover1, Utils.getBookImageUrl_2_1(comic1),h,w);
            holder.setText(R.id.tv_comic_name1, comic1.comicName);//标题
            holder.setText(R.id.tv_comic_desc1, comic1.newChapter);//最后一章

            // An empty or null hot value shows the literal text 100000, not passed through
            // getStringByLongNumber.
            if (TextUtils.isEmpty(comic1.hot)) {
                holder.setText(R.id.tv_comic_human1, "100000");//人气
            } else
                holder.setText(R.id.tv_comic_human1, Utils.getStringByLongNumber(comic1.hot));//人气

            //outerwidth
            setTextLeftSpacePading(comic1.outerwidth, holder.getTextView(R.id.tv_comic_name1));
            setTextLeftSpacePading(comic1.outerwidth, holder.getTextView(R.id.tv_comic_desc1));

            // Visibility here follows the row bean's isshowdetail, not the entry's.
            // ll_comic_human1 is the show group and tv_comic_desc1 the un group.
            initViewShowDetail(holder, mcb, new int[]{R.id.ll_comic_human1}, new int[]{R.id.tv_comic_desc1});

            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }

        if (mcb.arowList != null && mcb.arowList.size() >= 2) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(1);
            View item1 = holder.getView(R.id.item2);
            SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover2);

            img_cover1.setAspectRatio(Utils.getAspectRatio(comic1));
            Utils.setDraweeImage(img_cover1, Utils.getBookImageUrl_2_1(comic1),h,w);
            holder.setText(R.id.tv_comic_name2, comic1.comicName);//标题
            holder.setText(R.id.tv_comic_desc2, comic1.newChapter);//最后一章

            if (TextUtils.isEmpty(comic1.hot)) {
                holder.setText(R.id.tv_comic_human2, "100000");//人气
            } else
                holder.setText(R.id.tv_comic_human2, Utils.getStringByLongNumber(comic1.hot));//人气

            //outerwidth
            setTextLeftSpacePading(comic1.outerwidth, holder.getTextView(R.id.tv_comic_name2));
            setTextLeftSpacePading(comic1.outerwidth, holder.getTextView(R.id.tv_comic_desc2));

            initViewShowDetail(holder, mcb, new int[]{R.id.ll_comic_human2}, new int[]{R.id.tv_comic_desc2});
            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);
        }

        //interwidth
        setInterWidth(mcb, holder.getView(R.id.space1));


    }

    /**
     * Binds up to three entries into item1 to item3. styleType 3 changes the cover URL and drops
     * the hot block.
     */
    private void initViewType2(CanHolderHelper holder, MainRecommendComicBean mcb) {
        // All three slots are hidden first, so a recycled holder bound to a shorter arowList does
        // not keep showing earlier entries. INVISIBLE keeps each slot's space in the row.
        holder.setVisibility(R.id.item1, View.INVISIBLE);
        holder.setVisibility(R.id.item2, View.INVISIBLE);
        holder.setVisibility(R.id.item3, View.INVISIBLE);
        if (mcb.arowList != null && mcb.arowList.size() >= 1) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(0);
            View item1 = holder.getView(R.id.item1);
            item1.setVisibility(View.VISIBLE);
            final SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover1);
            // Style 3 loads the no-ratio cover URL and leaves the aspect ratio unchanged. Other
            // styles set the ratio from the entry before loading its URL.
            if(mcb.styleType ==3){
                Utils.setDraweeImage(img_cover1, Utils.getBookImageUrlNoRatio(comic1),w,h);
            }else {
                img_cover1.setAspectRatio(Utils.getAspectRatio(comic1));
                Utils.setDraweeImage(img_cover1, Utils.getBookImageUrl(comic1),w,h);
            }

            holder.setText(R.id.tv_comic_name1, comic1.comicName);//标题

            // An empty or null hot value falls back to 100000, formatted the same way as a real
            // value.
            if (TextUtils.isEmpty(comic1.hot)) {
                holder.setText(R.id.tv_comic_human1, Utils.getStringByLongNumber("100000"));//人气
            } else
                holder.setText(R.id.tv_comic_human1, Utils.getStringByLongNumber(comic1.hot));//人气

            setTags(R.id.tv_comic_tag1_1, R.id.tv_comic_tag1_2, R.id.tv_comic_tag1_3, comic1, holder);
            // With styleType 3 the hot block is hidden here and left out of initViewShowDetail, so
            // no isshowdetail value can bring it back. Otherwise tags show for 1, hot shows for 2,
            // neither shows for 0, and both show for any value other than 0–2.
            if(mcb.styleType ==3){// 没有 人气
                holder.setVisibility(R.id.ll_hot1,View.GONE);
                initViewShowDetail(holder, comic1, new int[]{R.id.ll_tags1,}, new int[]{});
            }else {
                initViewShowDetail(holder, comic1, new int[]{R.id.ll_tags1,}, new int[]{R.id.ll_hot1});
            }


            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }

        if (mcb.arowList != null && mcb.arowList.size() >= 2) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(1);
            View item1 = holder.getView(R.id.item2);
            item1.setVisibility(View.VISIBLE);
            final SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover2);
            if(mcb.styleType ==3){
                Utils.setDraweeImage(img_cover1, Utils.getBookImageUrlNoRatio(comic1),w,h);
            }else {
                img_cover1.setAspectRatio(Utils.getAspectRatio(comic1));
                Utils.setDraweeImage(img_cover1, Utils.getBookImageUrl(comic1),w,h);
            }
            holder.setText(R.id.tv_comic_name2, comic1.comicName);//标题

            if (TextUtils.isEmpty(comic1.hot)) {
                holder.setText(R.id.tv_comic_human2, Utils.getStringByLongNumber("100000"));//人气
            } else
                holder.setText(R.id.tv_comic_human2, Utils.getStringByLongNumber(comic1.hot));//人气
            setTags(R.id.tv_comic_tag2_1, R.id.tv_comic_tag2_2, R.id.tv_comic_tag2_3, comic1, holder);
            if(mcb.styleType ==3){// 没有 人气
                holder.setVisibility(R.id.ll_hot2,View.GONE);
                initViewShowDetail(holder, comic1, new int[]{R.id.ll_tags2,}, new int[]{});
            }else {
                initViewShowDetail(holder, comic1, new int[]{R.id.ll_tags2,}, new int[]{R.id.ll_hot2});
            }

            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);
        }

        if (mcb.arowList != null && mcb.arowList.size() >= 3) {
            final MainRecommendComicBean comic1 = mcb.arowList.get(2);
            View item1 = holder.getView(R.id.item3);
            item1.setVisibility(View.VISIBLE);
            final SimpleDraweeView img_cover1 = (SimpleDraweeView) holder.getView(R.id.iv_comic_cover3);

            if(mcb.styleType ==3){
                Utils.setDraweeImage(img_cover1, Utils.getBookImageUrlNoRatio(comic1),w,h);
            }else {
                img_cover1.setAspectRatio(Utils.getAspectRatio(comic1));
                Utils.setDraweeImage(img_cover1, Utils.getBookImageUrl(comic1),w,h);
            }
            holder.setText(R.id.tv_comic_name3, comic1.comicName);//标题
            if (TextUtils.isEmpty(comic1.hot)) {
                holder.setText(R.id.tv_comic_human3, Utils.getStringByLongNumber("100000"));//人气
            } else
                holder.setText(R.id.tv_comic_human3, Utils.getStringByLongNumber(comic1.hot));//人气
            setTags(R.id.tv_comic_tag3_1, R.id.tv_comic_tag3_2, R.id.tv_comic_tag3_3, comic1, holder);
            if(mcb.styleType ==3){// 没有 人气
                holder.setVisibility(R.id.ll_hot3,View.GONE);
                initViewShowDetail(holder, comic1, new int[]{R.id.ll_tags3,}, new int[]{});
            }else {
                initViewShowDetail(holder, comic1, new int[]{R.id.ll_tags3,}, new int[]{R.id.ll_hot3});
            }

            comic1.groupId = mcb.groupId;
            jump2Detail(item1, comic1);

        }


        //interwidth
        setInterWidth(mcb, holder.getView(R.id.space1));
        // space2 is sized from the same interwidth as space1, so the two spaces always match.
        setInterWidth(mcb, holder.getView(R.id.space2));



    }

}
