/*
 * Renders a row of badge levels, each labelled "LV.n", with an owned or unowned image and left and
 * right connector bars coloured by ownership. The adapter keeps a selected position and a
 * previously selected position. Changing the selection, by a click or by setSelectPosition,
 * rebinds every item so the new selection grows to 1.388x and the previous one shrinks back to 1x.
 * A click also moves the attached pager to that level, while setSelectPosition changes only the
 * highlight.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.AchievementBadgeBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ViewPagerFixed;

public class AchievementBadgeLvAdapter extends CanRVAdapter<AchievementBadgeBean.LevelDetailsBean> {

    /**
     * Optional pager moved on clicks; while it is null, a click changes only the highlight.
     */
    private ViewPagerFixed vpPager;
    /**
     * Starts at 0, so the first level is drawn selected before any selection call.
     */
    private int selectPosition;
    /**
     * -1 matches no position, so no shrink animation plays until the selection first changes.
     */
    private int lastSelectPosition = -1;

    public AchievementBadgeLvAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_achievement_badge_lv);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, AchievementBadgeBean.LevelDetailsBean item) {
        // The label is 1-based: position 0 shows "LV.1".
        helper.setText(R.id.tv_badge_lv, "LV." + (position + 1));

        SimpleDraweeView sdv_bg_img = (SimpleDraweeView) helper.getView(R.id.sdv_bg_img);
        // Stays null when images is missing, so setDraweeImage is given a null url.
        String url = null;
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

        boolean nextIshave = false;
        // nextIshave stays false when getItem returns null; it is read only by the middle-row
        // branch below.
        AchievementBadgeBean.LevelDetailsBean nextBadge = getItem(position + 1);
        if (nextBadge != null) {
            nextIshave = nextBadge.has_badge;
        }
        // First item: no left bar. Its right bar is transparent when it is the only item;
        // otherwise it is colorWhite if this level is owned and colorWhite2 if not.
        if (position == 0) {
            helper.setBackgroundColor(R.id.view_left_progress, mContext.getResources().getColor(R.color.colorTransparent));
            if (getList().size() == 1) {
                helper.setBackgroundColor(R.id.view_right_progress, mContext.getResources().getColor(R.color.colorTransparent));
            } else {
                if (item.has_badge) {
                    helper.setBackgroundColor(R.id.view_right_progress, mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    helper.setBackgroundColor(R.id.view_right_progress, mContext.getResources().getColor(R.color.colorWhite2));
                }
            }
        } else if (position == getList().size() - 1) {
            if (item.has_badge) {
                helper.setBackgroundColor(R.id.view_left_progress, mContext.getResources().getColor(R.color.colorWhite));
            } else {
                helper.setBackgroundColor(R.id.view_left_progress, mContext.getResources().getColor(R.color.colorWhite2));
            }
            helper.setBackgroundColor(R.id.view_right_progress, mContext.getResources().getColor(R.color.colorTransparent));
        } else {
            // Middle item: the right bar is colorWhite only when both this level and the next are
            // owned, and an unowned level greys both bars.
            if (item.has_badge) {
                helper.setBackgroundColor(R.id.view_left_progress, mContext.getResources().getColor(R.color.colorWhite));
                if (nextIshave) {
                    helper.setBackgroundColor(R.id.view_right_progress, mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    helper.setBackgroundColor(R.id.view_right_progress, mContext.getResources().getColor(R.color.colorWhite2));
                }
            } else {
                helper.setBackgroundColor(R.id.view_left_progress, mContext.getResources().getColor(R.color.colorWhite2));
                helper.setBackgroundColor(R.id.view_right_progress, mContext.getResources().getColor(R.color.colorWhite2));
            }
        }

        // Every selection change rebinds all items, so the start scale is set before animating.
        // The new selection grows from 1 to 1.388 in 400 ms, and the previous one shrinks from
        // 1.388 to 1.
        if (selectPosition == position || lastSelectPosition == position) {
            if (selectPosition == position) {
                sdv_bg_img.setScaleX(1);
                sdv_bg_img.setScaleY(1);
                sdv_bg_img.animate().scaleX(1.388f).scaleY(1.388f).setDuration(400).start();
            }
            if (lastSelectPosition == position) {
                sdv_bg_img.setScaleX(1.388f);
                sdv_bg_img.setScaleY(1.388f);
                sdv_bg_img.animate().scaleX(1f).scaleY(1f).setDuration(400).start();
            }
        } else {
            // Other items snap to 1x with a zero-length animation, which replaces any scale
            // animation left on a recycled view.
            sdv_bg_img.setScaleX(1);
            sdv_bg_img.setScaleY(1);
            sdv_bg_img.animate().scaleX(1).scaleY(1).setDuration(0).start();
        }
        sdv_bg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the current selection does nothing. Otherwise the old selection becomes
                // lastSelectPosition so that it animates back down.
                if (selectPosition != position) {
                    lastSelectPosition = selectPosition;
                    selectPosition = position;
                    notifyDataSetChanged();
                    if (vpPager != null) {
                        vpPager.setCurrentItem(selectPosition);
                    }
                }
            }
        });
    }

    public void setVpPager(ViewPagerFixed vpPager) {
        this.vpPager = vpPager;
    }

    /**
     * Makes the same selection swap as a click but leaves vpPager alone. Passing the current
     * selection causes no rebind.
     */
    public void setSelectPosition(int selectPosition) {
        if (this.selectPosition != selectPosition) {
            lastSelectPosition = this.selectPosition;
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }
}
