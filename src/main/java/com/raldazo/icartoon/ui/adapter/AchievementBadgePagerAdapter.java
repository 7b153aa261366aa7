/*
 * Builds one detail page per badge level for a pager, showing the image, name, description and
 * progress toward the level's min_value. A level with no userDetail is drawn as locked, with the
 * earner count and a progress bar. A level with a userDetail is drawn as earned, with the earn
 * time and rank. Pages are inflated on demand in instantiateItem, added to the container and
 * returned as their own key, so isViewFromObject compares by identity and destroyItem removes the
 * same view. Each page has a share button that opens a share dialog and is visible only when
 * isSelf is true.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.log.AppLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.AchievementBadgeBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.MyBadgeShareDialog;
import com.raldazo.icartoon.view.other.LevelProgressBar;

import java.util.Date;

public class AchievementBadgePagerAdapter extends PagerAdapter {

    /**
     * The only data source: level_details sets the page count, and user_details is searched by
     * isHaveBadge.
     */
    private AchievementBadgeBean badgeBean;
    private Context context;
    /**
     * Decides whether the share button on each page is visible.
     */
    private boolean isSelf;

    public AchievementBadgePagerAdapter(Context context, AchievementBadgeBean badgeBean, boolean isSelf) {
        this.context = context;
        this.badgeBean = badgeBean;
        this.isSelf = isSelf;
    }

    @Override
    public int getCount() {
        // A null bean or a null level list gives zero pages.
        if (badgeBean == null || badgeBean.level_details == null) {
            return 0;
        } else {
            return badgeBean.level_details.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Scans user_details for the record whose badge_level_id equals the id of the level at
     * position and returns it, or null if none matches. Any exception, such as a null list or an
     * out-of-range position, is swallowed and also yields null.
     */
    public AchievementBadgeBean.UserDetails isHaveBadge(int position) {
        try {
            AchievementBadgeBean.LevelDetailsBean levelBean = badgeBean.level_details.get(position);
            for (int i = 0; i < badgeBean.user_details.size(); i++) {
                AchievementBadgeBean.UserDetails userDetail = badgeBean.user_details.get(i);
                if (levelBean.id == userDetail.badge_level_id) {
                    return userDetail;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns null when there are no levels; getCount reports 0 in the same cases.
        if (badgeBean == null || badgeBean.level_details == null || badgeBean.level_details.isEmpty()) {
            return null;
        }
        AchievementBadgeBean.LevelDetailsBean item = badgeBean.level_details.get(position);
        // Inflated without a parent; it is attached by container.addView just before returning.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_achievement_badge, null);

        TextView tv_user_count = (TextView) itemView.findViewById(R.id.tv_user_count);

        SimpleDraweeView sdv_bg_img = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bg_img);
        String url = null;
        // The image follows has_badge, while the locked or earned layout below follows userDetail.
        if (item.images != null) {
            if (item.has_badge) {
                // 拥有
                url = item.images.img_on;
            } else {
                // 未拥有
                url = item.images.img_off;
            }
        }
        Utils.setDraweeImage(sdv_bg_img, url);

        TextView tv_badge_name = (TextView) itemView.findViewById(R.id.tv_badge_name);
        tv_badge_name.setText(item.name);

        TextView tv_cast_money = (TextView) itemView.findViewById(R.id.tv_cast_money);
        tv_cast_money.setText(item.description);

        TextView tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
        int currentValue = 0;
        try {
            // current_value is parsed from a string, and a parse failure is logged and leaves 0.
            // The value is capped at min_value, so current 150 with min_value 100 is shown as 100
            // of 100.
            currentValue = Integer.valueOf(badgeBean.current_value);
            currentValue = currentValue >= item.min_value ? item.min_value : currentValue;
        } catch (Exception e) {
            AppLogger.e(e);
        }
        tv_progress.setText(context.getString(R.string.badge_pay_progress, String.valueOf(currentValue), String.valueOf(item.min_value)));

        View view_oval = itemView.findViewById(R.id.view_oval);
        View view_oval_small = itemView.findViewById(R.id.view_oval_small);
        View sdv_white = itemView.findViewById(R.id.sdv_white);

        LevelProgressBar lpb_progress = (LevelProgressBar) itemView.findViewById(R.id.lpb_progress);
        LinearLayout ll_order_share = (LinearLayout) itemView.findViewById(R.id.ll_order_share);
        // Locked: both ovals are dim black, the earner count comes from incr_number, and the
        // progress bar runs from 0 to min_value at currentValue.
        if (item.userDetail == null) {
            view_oval.setAlpha(0.05f);
            view_oval.setBackgroundResource(R.drawable.shape_badge_black_oval);
            view_oval.setVisibility(View.VISIBLE);
            view_oval_small.setAlpha(0.05f);
            view_oval_small.setBackgroundResource(R.drawable.shape_badge_black_oval);
            view_oval_small.setVisibility(View.VISIBLE);
            sdv_white.setVisibility(View.GONE);

            tv_user_count.setText(context.getString(R.string.badge_get_people_number, item.incr_number));
            ll_order_share.setVisibility(View.GONE);
            lpb_progress.setVisibility(View.VISIBLE);
            lpb_progress.setMax(item.min_value);
            lpb_progress.setCurrentLevel(currentValue);
            lpb_progress.setAnimMaxTime(0);
            tv_progress.setVisibility(View.VISIBLE);
        } else {
            view_oval.setAlpha(0.15f);
            view_oval.setBackgroundResource(R.drawable.shape_badge_white_oval);
            view_oval.setVisibility(View.VISIBLE);
            view_oval_small.setVisibility(View.GONE);
            sdv_white.setVisibility(View.VISIBLE);

            tv_user_count.setText(context.getString(R.string.badge_get_time, DateHelper.getInstance().getDataString_6(new Date(item.userDetail.created_time))));
            lpb_progress.setVisibility(View.GONE);
            ll_order_share.setVisibility(View.VISIBLE);
            TextView tv_order = (TextView) itemView.findViewById(R.id.tv_order);
            tv_order.setText(context.getString(R.string.badge_get_order, item.userDetail.get_rank));
            tv_progress.setVisibility(View.GONE);
        }

        TextView iv_share = (TextView) itemView.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) return;
                // The rank defaults to 0 when there is no userDetail or get_rank does not parse as
                // an integer.
                int num = 0;
                if (item.userDetail != null) {
                    try {
                        num = Integer.parseInt(item.userDetail.get_rank);
                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                }
                String badgeIcon = null;
                if (item.images != null) {
                    if (item.has_badge) {
                        // 拥有
                        badgeIcon = item.images.img_on;
                    } else {
                        // 未拥有
                        badgeIcon = item.images.img_off;
                    }
                }
                // Casts context to BaseActivity, so the adapter must be built with such an
                // activity for sharing to work.
                MyBadgeShareDialog.Builder builder = new MyBadgeShareDialog.Builder((BaseActivity) context);
                builder.setBadgeIcon(badgeIcon)
                        .setBadgeName(item.name)
                        .setBadgeDesc(item.description)
                        .setBadgeNum(num)
                        .show();
            }
        });
        // INVISIBLE keeps the button's space in the layout on pages that do not belong to the
        // viewing user.
        if (!isSelf) {
            iv_share.setVisibility(View.INVISIBLE);
        } else {
            iv_share.setVisibility(View.VISIBLE);
        }
        // The page view itself is the key the pager passes back to isViewFromObject and
        // destroyItem.
        container.addView(itemView);
        return itemView;
    }
}
