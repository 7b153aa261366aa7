/*
 * Binds vote cards for a horizontally scrolling list of novels. Each card shows cover, name,
 * author, description and vote count, plus a vote button whose text, icon, background and colour
 * follow the item's novel_user_tag. The constructor works out a side margin once; setView gives it
 * to the first and last cards and a fixed 12 dp gap to the rest. Clicks on the vote area and the
 * card root are only registered here; the code that handles them lives elsewhere.
 */
package com.raldazo.novel.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.novel.model.LimitExemptionVoteBean;

//限免投票 作品适配器
public class LimitExemptionVoteAdapter extends CanRVAdapter<LimitExemptionVoteBean.VoteItem> {
    /**
     * Starts as the screen width and is replaced in the constructor by the outer margin for the
     * first and last cards.
     */
    private int offset = AutoLayoutConifg.getInstance().getScreenWidth();
    private Drawable voted;

    public LimitExemptionVoteAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_limit_exemption_vote);
        // Half of what is left after a 275 dp span, so that span sits centred; e.g. 1080 px wide
        // at 3x density gives (1080 - 825) / 2 = 127 px.
        offset = (offset - PhoneHelper.getInstance().dp2Px(275)) / 2;
        // On screens narrower than the span the result is negative, and a negative margin would
        // pull the edge card off screen, so it is clamped to 0.
        if (offset < 0) {
            offset = 0;
        }
        // The voted icon is loaded and tinted once here and then shared by every bound card, not
        // rebuilt on each bind.
        voted = App.getInstance().getResources().getDrawable(R.mipmap.ico_joined);
        voted = Utils.tintDrawable(voted, App.getInstance().getResources().getColor(R.color.themeBlack6));
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, LimitExemptionVoteBean.VoteItem bean) {
        View view = helper.getConvertView();
        int padding = PhoneHelper.getInstance().dp2Px(12);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Both margins are set on every bind because views are recycled and may keep margins from
        // another position. A list with one item gets the offset on both sides.
        if (position == 0) {
            params.leftMargin = offset;
        } else {
            params.leftMargin = padding;
        }
        if (position == getItemCount() - 1) {
            params.rightMargin = offset;
        } else {
            params.rightMargin = padding;
        }
        view.setLayoutParams(params);

        SimpleDraweeView sdCover = helper.getView(R.id.sd_cover);
        Utils.setDraweeImage(sdCover, bean.novel_coverimg_addr);
        helper.setText(R.id.tv_novel_name, bean.novel_name);
        helper.setText(R.id.tv_novel_author, bean.novel_author_name);
        helper.setText(R.id.tv_novel_desc, bean.novel_desc);
        helper.setText(R.id.tv_vote_count, mContext.getString(R.string.novel_vote_count, bean.novel_user_counts));
        TextView tvVote = helper.getTextView(R.id.tv_vote);
        // Any value other than 1 is shown as not voted, including 0 and unexpected codes.
        if (1 != bean.novel_user_tag) {
            tvVote.setText(R.string.novel_unvote);
            // The drawable is cleared explicitly so a recycled view that showed a voted item loses
            // its icon.
            tvVote.setCompoundDrawables(null, null, null, null);
            helper.getView(R.id.ll_vote).setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.novel_unvote));
            tvVote.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            helper.setVisibility(R.id.iv_vote, View.GONE);
        } else {
            tvVote.setText(R.string.novel_voted);
            tvVote.setCompoundDrawables(voted, null, null, null);
            helper.getView(R.id.ll_vote).setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.novel_voted));
            tvVote.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            helper.setVisibility(R.id.iv_vote, View.VISIBLE);
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Only registers the two child views with the helper's click dispatch; no handling is done
        // here.
        helper.setItemChildClickListener(R.id.ll_vote);
        helper.setItemChildClickListener(R.id.root);
    }
}
