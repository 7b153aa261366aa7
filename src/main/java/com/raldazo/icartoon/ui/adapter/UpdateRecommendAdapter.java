/*
 * Binds recommended comic entries to the same card layout as the daily update list, under one
 * empty header whose binding does nothing, with layout id 0 given for the footer. setChildView
 * fills each card and hands the tag color to dealTag and the stroked feature line to
 * dealChapterDesc. This adapter has no ad rows and loads no font file, so the bean's text size and
 * stroke width always apply and the feature text is shown as supplied. A click opens the comic's
 * detail and closes the host when it is the reading screen.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.UpdateComicDayBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.StrokeTextView;

/**
 * Description：更新漫画的adapter--为你选
 */
public class UpdateRecommendAdapter extends CanRVHeaderFooterAdapter<UpdateComicDayBean.InfoBean, String, Object> {

    /**
     * Six tag backgrounds, matched with tagColors by the index dealTag caches per position in
     * status.
     */
    private Drawable[] tagDrawables;
    private Integer[] tagColors;
    private SparseIntArray status;

    public UpdateRecommendAdapter(RecyclerView recyclerView) {
        // Child rows use item_comic_update and the header uses item_update_empty; setHeader with
        // an empty string supplies the header item.
        super(recyclerView, R.layout.item_comic_update, R.layout.item_update_empty, 0);
        setHeader("");
        status = new SparseIntArray();
        tagDrawables = new Drawable[]{App.getInstance().getResources().getDrawable(R.drawable.drawable_comic_tag_bg0),
                App.getInstance().getResources().getDrawable(R.drawable.drawable_comic_tag_bg1),
                App.getInstance().getResources().getDrawable(R.drawable.drawable_comic_tag_bg2),
                App.getInstance().getResources().getDrawable(R.drawable.drawable_comic_tag_bg3),
                App.getInstance().getResources().getDrawable(R.drawable.drawable_comic_tag_bg4),
                App.getInstance().getResources().getDrawable(R.drawable.drawable_comic_tag_bg5)
        };
        tagColors = new Integer[]{App.getInstance().getResources().getColor(R.color.colorTag0),
                App.getInstance().getResources().getColor(R.color.colorTag1),
                App.getInstance().getResources().getColor(R.color.colorTag2),
                App.getInstance().getResources().getColor(R.color.colorTag3),
                App.getInstance().getResources().getColor(R.color.colorTag4),
                App.getInstance().getResources().getColor(R.color.colorTag5)
        };
    }

    /**
     * The header has no data to bind; only its layout is shown.
     */
    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, String data) {

    }

    @Override
    protected void setChildView(CanHolderHelper helper, final int position, final UpdateComicDayBean.InfoBean bean) {
        if (PlatformBean.isMht())
            helper.setVisibility(R.id.view_line, View.GONE);//隐藏分割线

        changeFontful(helper);

        helper.setText(R.id.tv_comic_name, bean.comic_name);
        helper.setText(R.id.tv_update_info, bean.comic_chapter_name);
        // A positive renqi shows the shortened count with its icon; otherwise the "new" string is
        // shown without the icon.
        if(bean.renqi>0){
            helper.setText(R.id.tv_comic_renqi, Utils.getStringByLongNumber(bean.renqi));
            helper.setVisibility(R.id.iv_renqi, View.VISIBLE);
        }else{
            helper.setText(R.id.tv_comic_renqi, R.string.comic_new);
            helper.setVisibility(R.id.iv_renqi, View.GONE);
        }

        // Colors, size, stroke width, text, gravity and visibility of the feature line are all
        // decided there.
        dealChapterDesc((StrokeTextView) helper.getView(R.id.tv_desc), bean);


        TextView tvTag = helper.getTextView(R.id.tv_comic_tag);

        // The tag color is chosen before the tag's visibility, so even hidden tags cache a color
        // for their position.
        dealTag(tvTag, position);


        //标签
        if (bean.comic_type == null || bean.comic_type.isEmpty())
            tvTag.setVisibility(View.GONE);
        else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(bean.comic_type.get(0));
        }

        //图片

        SimpleDraweeView iv = (SimpleDraweeView) helper.getView(R.id.iv_item);
        // Falls back to a cover URL built from comic_id when there is no feature image; both cases
        // load at screen width by 200dp.
        if (bean.feature_img == null || bean.feature_img.isEmpty()) {
            String frontUrl = Utils.replaceFrontUrl_2_1(bean.comic_id);
            Utils.setDraweeImage(iv, frontUrl, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200));

        } else {
            String icon = bean.feature_img;
            Utils.setDraweeImage(iv, icon, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200));
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs mContext to be an Activity; when the host is ReadActivity, that screen is
                // finished after the detail screen is started.
                Utils.startDetailActivity(v, (Activity) mContext, bean.comic_id, bean.comic_name, false, "book_list");
                if (mContext instanceof ReadActivity) {
                    ((ReadActivity) mContext).finish();
                }
            }
        });

    }

    /**
     * No footer content to bind.
     */
    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object data) {

    }


    /**
     * 替换字体
     */
    private void changeFontful(CanHolderHelper helper) {
        // Applies the app's font setting to every card text view, tv_desc included, since no other
        // typeface is set for it here.
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_desc));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_renqi));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_update_info));
        Utils.changeFont(mContext, helper.getTextView(R.id.all));
    }


    private void dealTag(TextView tvTag, int position) {
        // -1 means no color yet for this position; values outside 0–5 are also replaced to stay
        // within the six-entry arrays.
        int ran = status.get(position, -1);
        if (ran < 0 || ran > 5) {
            ran = Utils.randomWithRange(0, 5);
            status.put(position, ran);
        }

        //颜色
        tvTag.setBackgroundDrawable(tagDrawables[ran]);
        tvTag.setTextColor(tagColors[ran]);
    }

    private void dealChapterDesc(StrokeTextView tvDesc, UpdateComicDayBean.InfoBean bean) {
        // A missing color, a font_size of zero or less, a negative brush_size or missing feature
        // text each hide the line.
        boolean needHide = false;
        if (bean.inner_color == null || bean.inner_color.isEmpty())
            needHide = true;
        else {
            String inner = bean.inner_color;

            // "#" is prepended when absent, e.g. "00aaff" becomes "#00aaff"; a color that cannot
            // be parsed is only logged and leaves the view's old color.
            if (!inner.startsWith("#")) {
                inner = "#" + inner;
            }
            try {
                tvDesc.setTextColor(Color.parseColor(inner));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bean.outter_color == null || bean.outter_color.isEmpty())
            needHide = true;
        else {
            String outter = bean.outter_color;

            if (!outter.startsWith("#")) {
                outter = "#" + outter;
            }
            try {
                tvDesc.setStrokeColor(Color.parseColor(outter));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Half of font_size is used in sp, e.g. 32 gives 16sp; this is always applied here because
        // no loaded font skips it.
        if (bean.font_size <= 0)
            needHide = true;
        else
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.font_size / 2);

        // Zero is allowed; half of brush_size is converted from dp, e.g. 4 gives dp2Px(2).
        if (bean.brush_size < 0)
            needHide = true;
        else
            tvDesc.setStrokeWidth(PhoneHelper.getInstance().dp2Px(bean.brush_size / 2));


        // Chapter text is preferred over comic text and is shown raw, without the format string
        // the daily list wraps it in.
        if (bean.chapter_feature != null && !bean.chapter_feature.isEmpty()) {
            tvDesc.setText(bean.chapter_feature);
        } else if (bean.comic_feature != null && !bean.comic_feature.isEmpty()) {
            tvDesc.setText(bean.comic_feature);
        } else {
            needHide = true;
        }
        if (needHide) {
            tvDesc.setVisibility(View.GONE);
        } else {
            // 0 aligns left, 1 centers, and 2 or any other value aligns right; the line is then
            // made visible again, since a recycled view may have been hidden.
            switch (bean.feature_location) {
                case 0:
                    tvDesc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    break;
                case 1:
                    tvDesc.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    tvDesc.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    break;
                default:
                    tvDesc.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    break;
            }
            tvDesc.setVisibility(View.VISIBLE);
        }


    }

}
