/*
 * Binds ranking-list rows. Each row shows a cover, the name, the author, a formatted count, up to
 * three genre tags, a rank badge picked by list position and a rise/fall marker, and a tap opens
 * the comic detail page. The time label from setTimeTypeC and the rank type from setRankTypeC are
 * joined into one caption shown on every row. That caption stays hidden until both are set.
 * setView reads both fields on every bind, so changing them only shows on rows bound afterwards.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.RankLatitudeBean;
import com.raldazo.icartoon.model.RankNewDetailItemBean;
import com.raldazo.icartoon.model.StatRankTypeBean;
import com.raldazo.icartoon.utils.Utils;

public class RankNewDetailItemAdapter extends CanRVAdapter<RankNewDetailItemBean> {

    /**
     * Selected rank type. Its value is appended to the time label in each row's caption, and null
     * hides the caption.
     */
    private RankLatitudeBean.TypeBean rankTypeC;
    /**
     * Label derived from timeTypeC. It stays null, which hides the caption, until setTimeTypeC
     * receives one of its listed codes.
     */
    private String timeTypeStr;
    private String timeTypeC;
    /**
     * Cover decode size in pixels, 105 by 140 dp.
     */
    private final int w = PhoneHelper.getInstance().dp2Px(105);
    private final int h = PhoneHelper.getInstance().dp2Px(140);

    public void setRankTypeC(RankLatitudeBean.TypeBean rankTypeC) {
        this.rankTypeC = rankTypeC;
    }

    /**
     * Maps a time code to its label. An unlisted code leaves the previous label in place instead
     * of clearing it, and a null code throws NullPointerException from the string switch.
     */
    public void setTimeTypeC(String timeTypeC) {
        this.timeTypeC = timeTypeC;
        switch (timeTypeC){
            case "day":
                timeTypeStr = "当日";
                break;
            case "week":
                timeTypeStr = "当周";
                break;
            case "month":
                timeTypeStr = "当月";
                break;
            case "total":
                timeTypeStr = "总";
                break;

        }
    }

    public RankNewDetailItemAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_rank_new_detail);
    }


    @Override
    protected void setView(CanHolderHelper helper, final int position, final RankNewDetailItemBean bean) {
        SimpleDraweeView iv_cover = (SimpleDraweeView) helper.getView(R.id.iv_comic_cover);
        Utils.setDraweeImage(iv_cover, Utils.replaceFrontUrl_3_4(String.valueOf(bean.comic_id)), w, h);
        TextView tv_name;
        // If setting the name through the helper throws, the TextView is fetched directly, forced
        // to a single ellipsized line and given the text.
        try {
            helper.setText(R.id.tv_comic_name, bean.comic_name);
        } catch (Exception e) {
            e.printStackTrace();
            tv_name = (TextView)helper.getView(R.id.tv_comic_name);
            tv_name.setSingleLine(true);
            tv_name.setEllipsize(TextUtils.TruncateAt.END);
            tv_name.setText(bean.comic_name);
        }
        //上升排名 (>0:上升 =0:平 <0:下降)
        if(bean.rise_rank > 0){//上升
            // Rising: hide the flat marker and show the count with the up icon, so rise_rank 3
            // shows "3".
            helper.setVisibility(R.id.view_rise_rank, View.GONE);
            helper.setVisibility(R.id.tv_rise_rank, View.VISIBLE);
            TextView textView = (TextView) helper.getView(R.id.tv_rise_rank);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comicrank_sjs28, 0,0,0);
            textView.setText(String.valueOf(bean.rise_rank));
        }else if(bean.rise_rank == 0){//平
            // Unchanged rank shows only the flat marker and hides the count view.
            helper.setVisibility(R.id.view_rise_rank, View.VISIBLE);
            helper.setVisibility(R.id.tv_rise_rank, View.GONE);
        }else{//下降
            // Falling shows the magnitude with the down icon, so -4 displays as "4".
            helper.setVisibility(R.id.view_rise_rank, View.GONE);
            helper.setVisibility(R.id.tv_rise_rank, View.VISIBLE);
            TextView textView = (TextView) helper.getView(R.id.tv_rise_rank);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comicrank_sjj28, 0,0,0);
            textView.setText(String.valueOf(Math.abs(bean.rise_rank)));
        }
        //显示时间范围与排行类型
        if(TextUtils.isEmpty(timeTypeStr) || rankTypeC == null){
            // Hidden whenever the time label or the rank type is missing.
            helper.setVisibility(R.id.iv_human_icon, View.GONE);
        }else{
            helper.setVisibility(R.id.iv_human_icon, View.VISIBLE);
            // Caption is the time label followed directly by the rank type's value.
            helper.setText(R.id.iv_human_icon, timeTypeStr+rankTypeC.value);
        }
        helper.setText(R.id.tv_comic_desc, bean.author_name);
        // An empty count falls back to the fixed string "100000" before formatting. Otherwise
        // every '-' is removed, so a negative count shows its magnitude.
        if(TextUtils.isEmpty(bean.count_num)){
            helper.setText(R.id.tv_comic_human, Utils.getStringByLongNumber("100000"));
        }else{
            helper.setText(R.id.tv_comic_human, Utils.getStringByLongNumber(bean.count_num.replace("-","")));
        }

        // All three tags are reset first because a recycled row may still hold tags from another
        // item. INVISIBLE keeps their layout space. Only indices 0 to 2 match a case, so extra
        // types are ignored.
        helper.setVisibility(R.id.tv_comic_tag_1, View.INVISIBLE);
        helper.setVisibility(R.id.tv_comic_tag_2, View.INVISIBLE);
        helper.setVisibility(R.id.tv_comic_tag_3, View.INVISIBLE);
        if(bean.getComicType() != null && bean.getComicType().size() != 0){
            for(int i = 0;i<bean.getComicType().size();i++){
                switch (i){
                    case 0:
                        helper.setVisibility(R.id.tv_comic_tag_1, View.VISIBLE);
                        helper.setText(R.id.tv_comic_tag_1, bean.getComicType().get(i));
                        break;
                    case 1:
                        helper.setVisibility(R.id.tv_comic_tag_2, View.VISIBLE);
                        helper.setText(R.id.tv_comic_tag_2, bean.getComicType().get(i));
                        break;
                    case 2:
                        helper.setVisibility(R.id.tv_comic_tag_3, View.VISIBLE);
                        helper.setText(R.id.tv_comic_tag_3, bean.getComicType().get(i));
                        break;
                }
            }
        }

        // Positions 0, 1 and 2 get distinct badge backgrounds and every later row shares the
        // fourth. The number shown is position+1, so it follows adapter order, not any rank field
        // in the bean.
        TextView tv_rank = (TextView) helper.getView(R.id.tv_rank_num);
        if(position == 0){
            tv_rank.setBackgroundResource(R.mipmap.icon_comicrank_1ph1);
        }else if(position == 1){
            tv_rank.setBackgroundResource(R.mipmap.icon_comicrank_1ph2);
        }else if(position == 2){
            tv_rank.setBackgroundResource(R.mipmap.icon_comicrank_1ph3);
        }else{
            tv_rank.setBackgroundResource(R.mipmap.icon_comicrank_1ph4);
        }
        helper.setText(R.id.tv_rank_num, (position+1) + "");
        // The listener is set again on each bind so that it captures the bean now shown in this
        // recycled row.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开漫画详情页面
                Utils.startDetailActivity(v, mContext, bean.comic_id, bean.comic_name, false,
                        "rank");
            }
        });
    }

    /**
     * Left empty because the row click is attached inside setView.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }



    private void setRankTypeIcon(ImageView iv_rank_type_icon, StatRankTypeBean.RankTypeBean rankTypeBean, TextView tv_rank_type_name) {
        if (rankTypeBean != null) {
            if (rankTypeBean.type.equals("xinzuo")) {
                iv_rank_type_icon.setImageResource(R.mipmap.icon_huo);
            } else if (rankTypeBean.type.equals("wanjie")) {
                iv_rank_type_icon.setImageResource(R.mipmap.icon_huo);
            } else if (rankTypeBean.type.equals("shoucang")) {
                iv_rank_type_icon.setImageResource(R.mipmap.icon_xinxin);
            } else if (rankTypeBean.type.equals("rihuo")) {
                iv_rank_type_icon.setImageResource(R.mipmap.icon_rihuo);
            } else if (rankTypeBean.type.equals("tuijian")) {
                iv_rank_type_icon.setImageResource(R.mipmap.icon_recommend);
            } else if (rankTypeBean.type.equals("yuepiao")) {
                iv_rank_type_icon.setImageResource(R.mipmap.icon_monthly);
            } else {
                iv_rank_type_icon.setImageResource(R.mipmap.icon_huo);
            }
        } else {
            iv_rank_type_icon.setImageResource(R.mipmap.icon_huo);
        }
    }
}
