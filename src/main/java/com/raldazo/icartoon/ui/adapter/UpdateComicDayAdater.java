/*
 * Binds daily comic update entries to rows that show either an ad or a comic card with cover,
 * name, chapter, popularity, genre tag and a stroked feature line. setView handles each row. Ad
 * rows (sdkType 1 or 2 for feed ads, -1 for in-house ads) are filled and return early. Other rows
 * fill the card and hand the tag color to dealTag and the feature line to dealChapterDesc. Feed
 * ads are fetched into advList and shared by all ad rows until reSet frees them, and a font loaded
 * in the constructor decides whether the bean's text size and stroke width are applied.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UpdateComicDayBean;
import com.raldazo.icartoon.utils.MD5Util;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.StrokeTextView;

import java.io.File;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Description：更新漫画的adapter
 */
public class UpdateComicDayAdater extends CanRVAdapter<UpdateComicDayBean.InfoBean> {

    /**
     * Six tag backgrounds, indexed together with tagColors by the value dealTag picks for a row.
     */
    private Drawable[] tagDrawables;
    /**
     * Maps a row position to its chosen tag color index, so a position keeps its color when
     * rebound; the color belongs to the position, not to the item.
     */
    private SparseIntArray status;
    private Integer[] tagColors;

    /**
     * Font read from a file path in the constructor; it stays null when no path is stored, the
     * file is missing or loading throws.
     */
    private Typeface mTypeface;
    /**
     * True only after mTypeface loads; while true, dealChapterDesc leaves text size and stroke
     * width as they are instead of applying the bean's values.
     */
    private boolean isBold = false;
    /**
     * Set by the caller through setToday; decides whether a click passes the chapter name on to
     * the detail screen.
     */
    private boolean isToday;
    /**
     * Feed ad objects shared by every ad row; null until the first fetch reply stores a list, and
     * set back to null by reSet.
     */
    private List advList;

    public void setToday(boolean today) {
        isToday = today;
    }

    /**
     * Ad rows later cast this context to Activity, so it must be one whenever the list holds feed
     * ads.
     */
    public UpdateComicDayAdater(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_comic_update);
        mContext = context;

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
        try {
            if (!TextUtils.isEmpty(Constants.simyou_font)) {
                // The preference that holds the font file's path is keyed by the 16-character MD5
                // of the font constant.
                String key = MD5Util.getMD5_16(Constants.simyou_font);
                String path = PreferenceUtil.getString(key, "", context);
                // Only an existing file is loaded; an empty path or a deleted file leaves
                // mTypeface null and isBold false.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    mTypeface = Typeface.createFromFile(path);
                    isBold = true;
                    AppLogger.log("ccc", "UpdateComicDay: set font success");
                }
            }
        } catch (Throwable e) {
            // Any error, such as an unreadable font file, is logged and turns isBold off, so the
            // bean's sizes are applied again.
            e.printStackTrace();
            isBold = false;
            AppLogger.e("ccc", "UpdateComicDay: set font fail");
        }

    }

    /**
     * Left empty; the row click is attached in setView on every bind instead.
     */
    @Override
    protected void setItemListener(final CanHolderHelper helper) {

    }


    @Override
    protected void setView(CanHolderHelper helper, final int position, final UpdateComicDayBean.InfoBean bean) {

        //广告
        if (bean.sdkType == 1 || bean.sdkType == 2) {
            // Both containers are switched on every bind because holders are recycled between ad
            // and comic rows.
            helper.setVisibility(R.id.ll_update, View.GONE);
            helper.setVisibility(R.id.ll_ad, View.VISIBLE);
            // The bean is passed as an SdkTypeBean; addAdv either reuses the shared list or
            // requests one.
            addAdv(bean, (ViewGroup) helper.getView(R.id.ll_ad));
            return;
        } else if (bean.sdkType == -1) {
            helper.setVisibility(R.id.ll_update, View.GONE);
            helper.setVisibility(R.id.ll_ad, View.VISIBLE);
            ViewGroup llAdv = (ViewGroup) helper.getView(R.id.ll_ad);
            AdvUpHelper.getInstance().addOwnAdv_1280_720_txt(mContext, llAdv, bean);
            return;
        }
        // Reset here too, so a holder last used for an ad shows the card again.
        helper.setVisibility(R.id.ll_update, View.VISIBLE);
        helper.setVisibility(R.id.ll_ad, View.GONE);

        if (PlatformBean.isMht())
            helper.setVisibility(R.id.view_line, View.GONE);//隐藏分割线

        changeFontful(helper);


        helper.setText(R.id.tv_comic_name, bean.comic_name);
        helper.setText(R.id.tv_update_info, bean.comic_chapter_name);

        // A positive renqi is shown in shortened form with its icon; zero or less shows the "new"
        // string and hides the icon.
        if(bean.renqi>0){
            helper.setText(R.id.tv_comic_renqi, Utils.getStringByLongNumber(bean.renqi));
            helper.setVisibility(R.id.iv_renqi, View.VISIBLE);
        }else{
            helper.setText(R.id.tv_comic_renqi, R.string.comic_new);
            helper.setVisibility(R.id.iv_renqi, View.GONE);
        }

        StrokeTextView tvDesc = (StrokeTextView) helper.getView(R.id.tv_desc);
        // Three outcomes: system fonts on with no loaded font gives the plain default face without
        // bold; system fonts on with a loaded font uses mTypeface; system fonts off uses the
        // bundled assets font whatever mTypeface holds. The last two draw bold.
        boolean fontFul = SetConfigBean.isSYSFonts(mContext);
        if (mTypeface == null && fontFul) {
            tvDesc.setBold(false);
            CalligraphyUtils.applyFontToTextView(tvDesc, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), false);
        } else {
            if (fontFul && mTypeface != null)
                tvDesc.setTypeface(mTypeface);
            else
                CalligraphyUtils.applyFontToTextView(mContext, tvDesc, "fonts/custom.ttf");
            tvDesc.setBold(true);
        }
        dealChapterDesc(tvDesc, bean);


        TextView tvTag = helper.getTextView(R.id.tv_comic_tag);

        // The color is picked before the tag's visibility is decided, so it is chosen and cached
        // even for rows whose tag ends up hidden.
        dealTag(tvTag, position);


        //标签
        if (bean.comic_type == null || bean.comic_type.isEmpty())
            tvTag.setVisibility(View.GONE);
        else {
            tvTag.setVisibility(View.VISIBLE);
            // Only the first genre in comic_type is shown.
            tvTag.setText(bean.comic_type.get(0));
        }

        //图片

        SimpleDraweeView iv = (SimpleDraweeView) helper.getView(R.id.iv_item);
        // Without a feature image the cover URL is built from comic_id; either way the image is
        // requested at screen width by 200dp.
        if (bean.feature_img == null || bean.feature_img.isEmpty()) {
            String frontUrl = Utils.replaceFrontUrl_2_1(bean.comic_id);
            Utils.setDraweeImage(iv, frontUrl, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200));

        } else {
            String icon = bean.feature_img;
            Utils.setDraweeImage(iv, icon, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200));
        }

        // A new listener is set on each bind so it captures this row's bean.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For today's list the click passes the chapter name; other days pass an empty
                // string in its place.
                if (isToday) {
                    Utils.startDetailActivity(v, mContext, bean.comic_id, bean.comic_name, false, bean.comic_chapter_name, false, -1, 101, "update");
                } else {
                    Utils.startDetailActivity(v, mContext, bean.comic_id, bean.comic_name, false, "", false, -1, 101, "update");
                }

            }
        });

    }


    /**
     * 替换字体
     */
    private void changeFontful(CanHolderHelper helper) {
        // Applies the app's font setting to every text view of the card; setView styles tv_desc
        // again afterwards.
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_renqi));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_tag));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_comic_name));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_update_info));
        Utils.changeFont(mContext, helper.getTextView(R.id.tv_desc));
        Utils.changeFont(mContext, helper.getTextView(R.id.all));
    }


    private void dealTag(TextView tvTag, int position) {
        // -1 marks a position with no color yet; a stored value outside 0–5 would overrun the
        // six-entry arrays, so it is replaced as well.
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
        // Any missing piece hides the whole line rather than drawing it half styled: either color,
        // a usable size while sizes apply, or any feature text.
        boolean needHide = false;
        if (bean.inner_color == null || bean.inner_color.isEmpty())
            needHide = true;
        else {
            String inner = bean.inner_color;
            // Colors may arrive without "#", e.g. "ff6600" becomes "#ff6600" before parsing.
            if (!inner.startsWith("#")) {
                inner = "#" + inner;
            }
            // A color that Color.parseColor rejects is only logged; the view keeps its previous
            // color and is not hidden for it.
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

        // With the loaded font in use, the bean's size and stroke width are skipped, so these two
        // checks cannot hide the line.
        if (!isBold) {

            // Half of font_size is used in sp, e.g. 28 gives 14sp; zero or less hides the line.
            if (bean.font_size <= 0)
                needHide = true;
            else
                tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.font_size / 2);

            // A brush_size of zero is allowed; it is halved and converted from dp, e.g. 6 gives
            // dp2Px(3).
            if (bean.brush_size < 0)
                needHide = true;
            else
                tvDesc.setStrokeWidth(PhoneHelper.getInstance().dp2Px(bean.brush_size / 2));

        }

        // Chapter text wins over comic text; the chosen text is wrapped in the
        // update_comic_day_feature format string.
        if (bean.chapter_feature != null && !bean.chapter_feature.isEmpty()) {
            tvDesc.setText(mContext.getString(R.string.update_comic_day_feature, bean.chapter_feature));
        } else if (bean.comic_feature != null && !bean.comic_feature.isEmpty()) {
            tvDesc.setText(mContext.getString(R.string.update_comic_day_feature, bean.comic_feature));
        } else {
            needHide = true;
        }
        if (needHide) {
            tvDesc.setVisibility(View.GONE);
        } else {
            // feature_location 0 aligns left, 1 centers, and 2 or any other value aligns right.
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
            // Visibility is set back explicitly because a recycled view may have been hidden by an
            // earlier bind.
            tvDesc.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Frees the shared feed ads and clears advList, so the next ad row that binds fetches a fresh
     * set; errors while freeing are only logged.
     */
    public void reSet() {
        try {
            AddViewUtils.destroy(advList);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        advList = null;

    }

    /**
     * Picks an ad by sdkAdvPosition modulo the list size, e.g. position 7 with 3 ads gives index
     * 1, so ad rows cycle through the list; with no list yet, it requests one.
     */
    private void addAdv(final SdkTypeBean bean, final ViewGroup viewGroup) {
        if (advList == null || advList.isEmpty()) {
            refreshAdv(bean, viewGroup);
        } else {
            AddViewUtils.addView(mContext, advList.get(bean.sdkAdvPosition % advList.size()), viewGroup, bean);
        }
    }


    /**
     * Requests feed ads with mContext cast to Activity. Each ad row bound before the first reply
     * sends its own request, and each reply fills the viewGroup of the row that asked.
     */
    private void refreshAdv(final SdkTypeBean bean, final ViewGroup viewGroup) {
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean bean1) {
                // A non-empty list already stored is kept and the later reply is freed. Otherwise
                // the list is stored before the empty check, so an empty result also makes the
                // next ad row request again.
                if (advList != null && !advList.isEmpty() && advList != list) {
                    try {
                        AddViewUtils.destroy(list);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    advList = list;
                }
                if (advList == null || advList.isEmpty())
                    return;
                // Uses the outer bean, not bean1, both to pick the slot and as the bean handed to
                // addView.
                AddViewUtils.addView(mContext, advList.get(bean.sdkAdvPosition % advList.size()), viewGroup, bean);
            }
        }, bean);
    }

}
