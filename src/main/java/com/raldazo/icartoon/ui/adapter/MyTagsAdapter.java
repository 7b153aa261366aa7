/*
 * Shows user tags in rows of one or two. A single tag uses the centred tv_tag3; a pair uses
 * tv_tag1 and tv_tag2 with random side margins of up to 50dp, drawn again on each bind. A tap
 * flips isSelect on the bean itself, redraws that tag, then scans every row to rebuild the list of
 * selected ids and hands it to the listener. Each tag's colour is colorNum mod 6, picked from six
 * theme colours.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.UserTagBean;

import java.util.ArrayList;
import java.util.List;

public class MyTagsAdapter extends CanRVAdapter<List<UserTagBean>> {


    private OnSelectListener mOnSelectListener;
    /**
     * One list is reused: it is cleared and refilled on each toggle, so the listener always gets
     * this same instance.
     */
    private List<Integer> tagSelects = new ArrayList<>();
    private int dpRandom = PhoneHelper.getInstance().dp2Px(50);
    private int dp1 = PhoneHelper.getInstance().dp2Px(1);

    /**
     * Field initializers run after the super constructor returns, so this relies on mContext being
     * set by then.
     */
    private Integer[] tagColors = {
            mContext.getResources().getColor(R.color.colorSelectTag1),
            mContext.getResources().getColor(R.color.colorSelectTag2),
            mContext.getResources().getColor(R.color.colorSelectTag3),
            mContext.getResources().getColor(R.color.colorSelectTag4),
            mContext.getResources().getColor(R.color.colorSelectTag5),
            mContext.getResources().getColor(R.color.colorSelectTag6)
    };

    public MyTagsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_tags);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    protected void setView(CanHolderHelper helper, int i, List<UserTagBean> data) {
        TextView tvTag3 = null;
        TextView tvTag1 = null;
        TextView tvTag2 = null;
        RelativeLayout.LayoutParams params = null;
        // Rows with zero or more than two tags change nothing and keep whatever the reused holder
        // last showed.
        if (data.size() == 1) {//一个
            helper.setVisibility(R.id.ll_tag1, View.GONE);
            helper.setVisibility(R.id.tv_tag3, View.VISIBLE);
            tvTag3 = (TextView) helper.getView(R.id.tv_tag3);


            tvTag3.setText(data.get(0).title);
            setTagsBg(tvTag3, data.get(0).colorNum, data.get(0).isSelect);
            setTagClick(tvTag3, data.get(0));
        } else if (data.size() == 2) {
            helper.setVisibility(R.id.ll_tag1, View.VISIBLE);
            helper.setVisibility(R.id.tv_tag3, View.GONE);

            tvTag1 = (TextView) helper.getView(R.id.tv_tag1);
            params = (RelativeLayout.LayoutParams) tvTag1.getLayoutParams();
            // Math.random is in [0, 1), so the margin runs from 0 to just under dpRandom pixels
            // and changes on every rebind.
            params.leftMargin = (int) (Math.random() * dpRandom);
            tvTag1.setLayoutParams(params);

            tvTag1.setText(data.get(0).title);
            setTagsBg(tvTag1, data.get(0).colorNum, data.get(0).isSelect);
            setTagClick(tvTag1, data.get(0));

            tvTag2 = (TextView) helper.getView(R.id.tv_tag2);
            params = (RelativeLayout.LayoutParams) tvTag2.getLayoutParams();
            params.rightMargin = (int) (Math.random() * dpRandom);
            tvTag2.setLayoutParams(params);

            tvTag2.setText(data.get(1).title);
            setTagsBg(tvTag2, data.get(1).colorNum, data.get(1).isSelect);
            setTagClick(tvTag2, data.get(1));
        }

    }




    private void setTagsBg(final TextView textView, int color, boolean isSelect) {
        // Wraps any colour number onto the six colours; for example 8 gives index 2.
        int colorNum = color % 6;
        int colorSelect = tagColors[colorNum];

        // The background must be a GradientDrawable or the cast throws. mutate keeps stroke and
        // fill changes on this view from reaching other views that share the same drawable
        // resource.
        GradientDrawable bg = (GradientDrawable) textView.getBackground().mutate();
        // The stroke always uses the tag colour. When selected, the fill takes that colour with
        // white text; when not, the fill is white and the text takes the colour.
        if (isSelect) {
            bg.setStroke(dp1, colorSelect);
            bg.setColor(colorSelect);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            bg.setStroke(dp1, colorSelect);
            bg.setColor(mContext.getResources().getColor(R.color.colorWhite));
            textView.setTextColor(colorSelect);
        }
    }

    private void setTagClick(final TextView textView, final UserTagBean tagBean) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengHelper.getInstance().onEventMyPageClick("各类型标签", null, null, view);
                // The flag is flipped on the bean itself, so a later setView redraws the same
                // state.
                tagBean.isSelect = !tagBean.isSelect;
                setTagsBg(textView, tagBean.colorNum, tagBean.isSelect);
                updateSelect();

            }
        });
    }

    /**
     * Ids are collected in list order, row by row and left tag before right, over the whole
     * adapter list and not only visible rows.
     */
    private void updateSelect(){
        tagSelects.clear();
        for (List<UserTagBean> beans:getList()){
            for (UserTagBean bean:beans){
                if (bean.isSelect){
                    tagSelects.add(bean.id);
                }
            }
        }

        if (mOnSelectListener!=null){
            mOnSelectListener.onSelect(tagSelects);
        }
    }

    public interface OnSelectListener{
        void onSelect(List<Integer> tagSelects);
    }
}
