/*
 * Each adapter item is a whole row of cards. RowCells.fill is given the cell layout, the column
 * count and the row's size, and the loop then binds cards to the row's children by index. Each
 * card's click checks the current user at tap time, not at bind time.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.PrivilegeCardBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * Privilege cards of the store, three to a row (an empty row keeps its space). A card opens the
 * card store of its family; a guest or device account is sent to login first.
 */
public class PrivilegeAdapter extends CanRVAdapter<List<PrivilegeCardBean>> {
    /**
     * A row's cards beyond this count are not shown, because the loop stops at the smaller of the
     * row size and this value.
     */
    private static final int COLUMNS = 3;

    public PrivilegeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_privilege_class_card);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, List<PrivilegeCardBean> row) {
        ViewGroup cells = helper.getView(R.id.ll_cards);
        RowCells.fill(cells, R.layout.item_privilege_card, COLUMNS, row.size());
        for (int i = 0; i < row.size() && i < COLUMNS; i++) {
            final PrivilegeCardBean bean = row.get(i);
            View cell = cells.getChildAt(i);
            // A card without main_image passes a null url to setDraweeImage.
            Utils.setDraweeImage((SimpleDraweeView) cell.findViewById(R.id.sdv_icon), bean.main_image == null ? null : bean.main_image.img_icon);
            ((TextView) cell.findViewById(R.id.tv_name)).setText(bean.main_type_name);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    UserBean userBean = App.getInstance().getUserBean();
                    // A missing user, or one whose type is "device" in any letter case, is sent to
                    // login. Calling equalsIgnoreCase on the literal means a null type simply does
                    // not match.
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        LoginAccountActivity.startActivity(mContext);
                    } else {
                        // Opens the card store at this card's main_type and type.
                        StoreCardActivity.startActivity(mContext, bean.main_type, bean.type);
                    }
                }
            });
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
