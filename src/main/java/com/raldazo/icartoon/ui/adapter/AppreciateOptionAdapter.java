/*
 * Shows appreciation amount options and highlights the one chosen. selectedOption holds the chosen
 * row index, with -1 for none, and setView compares it with each position to pick a background.
 * Under the Kmh platform each row also gets a diamond icon chosen by position, and the selected
 * row's view is remembered. clearSelectViewStatus can then reset that view directly without a
 * refresh. changeSelectedOption and clearSelectedStatus refresh all rows only when the index
 * actually changes.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.AppreciateOptionBean;
import com.raldazo.icartoon.model.PlatformBean;

public class AppreciateOptionAdapter extends CanRVAdapter<AppreciateOptionBean> {

    /**
     * -1 matches no position, so no row is highlighted until an option is chosen.
     */
    private int selectedOption = -1;
    /**
     * 记录上次被选择 的itemview 当选择面板消失的时候，需要通过这里清空这个背景
     */
    private View selectedConvertView;

    public AppreciateOptionAdapter(RecyclerView rv, int layoutId) {
        super(rv, layoutId);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, AppreciateOptionBean bean) {
        // Present is turned into a string by appending it to an empty string, then formatted into
        // the diamond_number resource.
        helper.setText(R.id.tv_appreciate_count, mContext.getString(R.string.diamond_number, bean.Present + ""));
        View rlRoot = helper.getView(R.id.ll_item);
        if (PlatformBean.isKmh()) {
            if (position == selectedOption) {
                // Only this branch records the view, so on other platforms selectedConvertView
                // stays null.
                selectedConvertView = rlRoot;
                rlRoot.setBackgroundResource(R.drawable.detail_support_gift_reciate_item_selecter_bg);
            } else {
                rlRoot.setBackgroundResource(R.drawable.detail_support_gift_reciate_item_bg);
            }
            int imageRes = R.mipmap.icon_gift_zuanshi_10;
            // The icon depends on position, not on the bean's amount: positions 0 to 4 get their
            // own icons and any later position uses the 5000 icon. For example, position 2 shows
            // icon_gift_zuanshi_666.
            switch (position) {
                case 0:
                    imageRes = R.mipmap.icon_gift_zuanshi_10;
                    break;
                case 1:
                    imageRes = R.mipmap.icon_gift_zuanshi_50;
                    break;
                case 2:
                    imageRes = R.mipmap.icon_gift_zuanshi_666;
                    break;
                case 3:
                    imageRes = R.mipmap.icon_gift_zuanshi_1000;
                    break;
                case 4:
                    imageRes = R.mipmap.icon_gift_zuanshi_2333;
                    break;
                default:
                    imageRes = R.mipmap.icon_gift_zuanshi_5000;
                    break;
            }
            ImageView imageView = (ImageView) helper.getView(R.id.iv_diamonds);
            imageView.setImageResource(imageRes);

        } else {
            if (position == selectedOption) {
                rlRoot.setBackgroundResource(R.drawable.shape_item_gift_selected_bg);
            } else {
                rlRoot.setBackgroundResource(R.drawable.shape_item_gift_bg);
            }
        }


    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Clicks are registered on R.id.rl_root through the library's child-click mechanism.
        helper.setItemChildClickListener(R.id.rl_root);
    }

    /**
     * 清空所有的大赏价格被选中的样式
     */
    public void clearSelectViewStatus() {
        // The remembered view is reset directly with no refresh, and the early return does not
        // matter because selectedOption ends as -1 either way.
        if (selectedConvertView != null) {
            selectedConvertView.setBackgroundResource(R.drawable.detail_support_gift_reciate_item_bg);
        }
        selectedConvertView = null;
        if (selectedOption == -1) {
            return;
        }

        selectedOption = -1;
    }

    /**
     * 清空所有的大赏价格被选中的状态
     */
    public void clearSelectedStatus() {
        // Nothing is refreshed when no option is selected.
        if (selectedOption == -1) {
            return;
        }
        selectedOption = -1;
        notifyDataSetChanged();

    }

    /**
     * 更改被选中的大赏项
     */
    public void changeSelectedOption(int selectedOption) {
        // Choosing the same index again is a no-op, and passing -1 clears the selection much like
        // clearSelectedStatus.
        if (this.selectedOption == selectedOption) {
            return;
        }
        this.selectedOption = selectedOption;
        notifyDataSetChanged();
    }
}
