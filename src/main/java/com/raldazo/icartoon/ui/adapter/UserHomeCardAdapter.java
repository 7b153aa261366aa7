/*
 * Binds user home cards, each wrapping a circle article in satellite, to feed rows. A row shows an
 * image layout chosen by picture count, a relative time, an elite or top flag, a colored title,
 * rich content, reply and like counts, and up to three circle names. Image URLs are rebuilt with
 * the imageDomain taken from the user's community data and sized to the w×h fields. Praise and
 * more taps go to the ItemCallBack set through setItemCallBack. Comment, row and content taps open
 * CircleArticleActivity directly.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserHomeCardBean;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class UserHomeCardAdapter extends CanRVAdapter<UserHomeCardBean> {
    /**
     * Stays null until setItemCallBack is called. Until then, praise and more taps only log the
     * click event.
     */
    private ItemCallBack callBack;
    /**
     * Set from the user's community data. It stays null, and w and h stay 0, when userinfo or its
     * community_data is null, because the constructor returns early.
     */
    private String imageDomain;
    private String imageLimit;
    /**
     * Screen width and 200dp in pixels. These are passed as the target size to every image load in
     * setItemImageStyle.
     */
    private int w;
    private int h;


    public UserHomeCardAdapter(RecyclerView recyclerView, UserBean userinfo) {
        super(recyclerView, R.layout.item_user_home_card);
        if (userinfo == null || userinfo.community_data == null)
            return;


        imageDomain = userinfo.community_data.imagedomain;
        imageLimit = userinfo.community_data.imagelimit;

        w = AutoLayoutConifg.getInstance().getScreenWidth();
        h = PhoneHelper.getInstance().dp2Px(200);

    }


    @Override
    protected void setView(CanHolderHelper helper, int position, final UserHomeCardBean bean) {

        // A card without satellite is hidden but still holds its position. The early return leaves
        // the row's other views as they were last bound.
        helper.getConvertView().setVisibility(bean.satellite != null ? View.VISIBLE : View.GONE);
        if (bean.satellite == null)
            return;
        // The top divider is hidden on the first row, and the footer line shows only on the last.
        // With 5 items, only position 4 shows the footer.
        helper.setVisibility(R.id.line, position == 0 ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.line_footer, position + 1 == getItemCount() ? View.VISIBLE : View.GONE);
        //配图
        setItemImageStyle(helper, bean);
        //类型、时间
        helper.setText(R.id.tv_title_time, DateHelper.getInstance().getRencentTime(bean.satellite.createtime));
        ImageView ivArticleFlag = helper.getImageView(R.id.iv_article_flag);
        // iselite is checked before istop, so an article with both set to 1 shows the essence
        // icon.
        if (bean.satellite.iselite == 1)
            ivArticleFlag.setImageResource(R.mipmap.icon_essence_red);
        else if (bean.satellite.istop == 1)
            ivArticleFlag.setImageResource(R.mipmap.icon_set_top);
        else
            ivArticleFlag.setImageDrawable(null);
        // title_color is a hex string without '#'. For example, "ff3366" becomes #ff3366. A null
        // or malformed value makes parseColor throw, and themeBlack3 is used instead.
        int titleColor;
        try {
            titleColor = Color.parseColor("#" + bean.satellite.title_color);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            titleColor = App.getInstance().getResources().getColor(R.color.themeBlack3);
        }
        TextView tvArticleTitle = helper.getTextView(R.id.tv_article_title);
        // The title shows only when it is non-empty and show_title is 1.
        if (TextUtils.isEmpty(bean.satellite.title)) {
            tvArticleTitle.setVisibility(View.GONE);
        } else {
            if (bean.satellite.show_title == 1) {//1 显示标题
                tvArticleTitle.setVisibility(View.VISIBLE);
                tvArticleTitle.setText(bean.satellite.title);
                tvArticleTitle.setTextColor(titleColor);
            } else {
                tvArticleTitle.setVisibility(View.GONE);
            }
        }

        TextView tvArticleContent = helper.getTextView(R.id.tv_article_content);
        if (TextUtils.isEmpty(bean.satellite.contentSpan)) {
            tvArticleContent.setVisibility(View.GONE);
        } else {
            tvArticleContent.setVisibility(View.VISIBLE);
            // The movement method makes link spans inside contentSpan respond to taps.
            tvArticleContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
            tvArticleContent.setText(bean.satellite.contentSpan);
        }

        //评论数
        helper.setText(R.id.tv_comment_count, Utils.getStringByLongNumber(bean.satellite.replynum));
        //点赞数
        helper.setText(R.id.tv_praise_count, Utils.getStringByLongNumber(bean.satellite.supportnum));
        // An issupport of 1 shows the liked icon. Any other value shows the unliked one.
        helper.getImageView(R.id.iv_praise).setImageResource(1 == bean.satellite.issupport ? R.mipmap.icon_dianzan_cat : R.mipmap.icon_weidianzan_cat);
        //圈子名字
        helper.setVisibility(R.id.tv_location_1, View.GONE);
        helper.setVisibility(R.id.tv_location_2, View.GONE);
        helper.setVisibility(R.id.tv_location_3, View.GONE);
        // All three labels were hidden above, and the first min(size, 3) circles are shown. For
        // example, two stars show tv_location_1 and tv_location_2. Circles past the third are not
        // shown.
        if (CommunityUtils.isNotEmpty(bean.satellite.stars)) {
            int size = bean.satellite.stars.size();
            if (size >= 1) {
                CircleInfoBean track = bean.satellite.stars.get(0);
                helper.setVisibility(R.id.tv_location_1, View.VISIBLE);
                helper.setText(R.id.tv_location_1, track.name);
            }
            if (size >= 2) {
                CircleInfoBean track = bean.satellite.stars.get(1);
                helper.setVisibility(R.id.tv_location_2, View.VISIBLE);
                helper.setText(R.id.tv_location_2, track.name);
            }
            if (size >= 3) {
                CircleInfoBean track = bean.satellite.stars.get(2);
                helper.setVisibility(R.id.tv_location_3, View.VISIBLE);
                helper.setText(R.id.tv_location_3, track.name);
            }
        }

        //按钮
        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UMengHelper.getInstance().onEventMyPageClick("我的帖子评论", null, null, v);
                // Opens the article with true, where the row and content taps below pass false for
                // the same article id.
                CircleArticleActivity.startActivity(mContext, bean.satellite.id, true);
            }
        });
        helper.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UMengHelper.getInstance().onEventMyPageClick("我的帖子点赞", null, null, v);
                if (callBack == null)
                    return;
                callBack.praise(bean.satellite);
            }
        });
        helper.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UMengHelper.getInstance().onEventMyPageClick("我的帖子更多", null, null, v);
                if (callBack == null)
                    return;
                callBack.more(bean.satellite);
            }
        });
        //跳转
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                CircleArticleActivity.startActivity(mContext, bean.satellite.id, false);
            }
        });

        //帖子内容
        tvArticleContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content view gets its own handler for the same article. After
                // setMovementMethod it takes touches itself instead of passing them to the row.
                Utils.noMultiClick(v);
                CircleArticleActivity.startActivity(mContext, bean.satellite.id, false);
            }
        });


    }


    /**
     * 设置图片样式
     *
     * @return -1 没有satellite，0没有图片、1一张、2两张、3三张及以上
     */
    private int setItemImageStyle(CanHolderHelper helper, UserHomeCardBean bean) {
        // imagePosition is -1 without a satellite and 0 when imageList is null or empty. Otherwise
        // it is 1, 2 or 3 by picture count, and any count above 3 also maps to 3.
        int picturephotocout = 0;
        int imagePosition = -1;
        if (bean != null && bean.satellite != null) {
            imagePosition = 0;
            if (bean.satellite.imageList != null) {
                picturephotocout = bean.satellite.imageList.size();
                switch (picturephotocout) {
                    case 0:
                        imagePosition = 0;
                        break;
                    case 1:
                        imagePosition = 1;
                        break;
                    case 2:
                        imagePosition = 2;
                        break;
                    default:
                        imagePosition = 3;
                        break;
                }
            }
        }

        switch (imagePosition) {
            case -1:
            case 0:
                helper.setVisibility(R.id.fl_image_style, View.GONE);
                break;
            case 1:
                // Every URL in the list is resized, but only the first is shown in the single
                // large image.
                helper.setVisibility(R.id.fl_image_style, View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1, View.VISIBLE);
                helper.setVisibility(R.id.ll_image_style2, View.GONE);
                helper.setVisibility(R.id.ll_image_style3, View.GONE);
                helper.setVisibility(R.id.rl_image_style3_picture_count, View.GONE);
                SimpleDraweeView iv_picture_1 = (SimpleDraweeView) helper.getView(R.id.iv_image_style1_1);
                List<String> resizeUrl1 = new ArrayList<>();
                for (String link : bean.satellite.imageList) {
                    resizeUrl1.add(getImageUrlResize(link));
                }
                Utils.setDraweeImage(iv_picture_1, resizeUrl1.get(0), w, h);
                break;
            case 2:
                helper.setVisibility(R.id.fl_image_style, View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1, View.GONE);
                helper.setVisibility(R.id.ll_image_style2, View.VISIBLE);
                helper.setVisibility(R.id.ll_image_style3, View.GONE);
                helper.setVisibility(R.id.rl_image_style3_picture_count, View.GONE);
                SimpleDraweeView iv_picture_2_1 = (SimpleDraweeView) helper.getView(R.id.iv_image_style2_1);
                SimpleDraweeView iv_picture_2_2 = (SimpleDraweeView) helper.getView(R.id.iv_image_style2_2);
                List<String> resizeUrl2 = new ArrayList<>();
                for (String link : bean.satellite.imageList) {
                    resizeUrl2.add(getImageUrlResize(link));
                }

                Utils.setDraweeImage(iv_picture_2_1, resizeUrl2.get(0), w, h);
                Utils.setDraweeImage(iv_picture_2_2, resizeUrl2.get(1), w, h);
                break;
            // Three or more pictures fill the three-image row with the first three.
            default:
                helper.setVisibility(R.id.fl_image_style, View.VISIBLE);
                helper.setVisibility(R.id.iv_image_style1_1, View.GONE);
                helper.setVisibility(R.id.ll_image_style2, View.GONE);
                helper.setVisibility(R.id.ll_image_style3, View.VISIBLE);
                SimpleDraweeView iv_picture_3_1 = (SimpleDraweeView) helper.getView(R.id.iv_image_style3_1);
                SimpleDraweeView iv_picture_3_2 = (SimpleDraweeView) helper.getView(R.id.iv_image_style3_2);
                SimpleDraweeView iv_picture_3_3 = (SimpleDraweeView) helper.getView(R.id.iv_image_style3_3);
                List<String> resizeUrl = new ArrayList<>();
                for (String link : bean.satellite.imageList) {
                    resizeUrl.add(getImageUrlResize(link));
                }
                Utils.setDraweeImage(iv_picture_3_1, resizeUrl.get(0), w, h);
                Utils.setDraweeImage(iv_picture_3_2, resizeUrl.get(1), w, h);
                Utils.setDraweeImage(iv_picture_3_3, resizeUrl.get(2), w, h);
                helper.setText(R.id.tv_pic_count, String.valueOf(picturephotocout));
                // The count overlay shows only when there are more than three pictures. For
                // example, 5 images show "5" over the grid.
                helper.setVisibility(R.id.rl_image_style3_picture_count, picturephotocout > 3 ? View.VISIBLE : View.GONE);
                break;
        }
        return imagePosition;
    }


    private String getImageUrlResize(String url) {
        // Keeps the URL up to and including the first "jpg" (or the whole URL when it has none),
        // prefixes imageDomain and appends Constants.low_webp. For example "/a/b.jpg?x=1" becomes
        // imageDomain + "/a/b.jpg" + low_webp.
        int indexJpg = url.indexOf("jpg");
        int indexEnd = indexJpg < 0 ? url.length() : indexJpg + 3;
        String s = url.substring(0, indexEnd);//截取.jpg
        return imageDomain + s + Constants.low_webp;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    /**
     * Click handlers read callBack at tap time, so a callback set after binding also applies to
     * rows already on screen.
     */
    public void setItemCallBack(ItemCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Both methods receive the tapped card's satellite article bean.
     */
    public interface ItemCallBack {
        void praise(CircleArticleBean bean);

        void more(CircleArticleBean bean);

    }
}
