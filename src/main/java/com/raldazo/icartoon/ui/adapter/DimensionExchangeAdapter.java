/*
 * Lays out exchangeable cards as rows of up to three cells, where each list item is one row of
 * cards. setView passes the row container, the cell layout, the column count and the card count to
 * RowCells.fill, then binds each present card's picture, name and click. The account is checked at
 * tap time, not at bind time: no user or a device account opens login, and anyone else opens the
 * card store for the card's type.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CardClassSubjectsBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * The cards that can be exchanged, three to a row (an empty row keeps its space): picture and
 * name; a card opens the card store of its family, a guest or device account is sent to login.
 */
public class DimensionExchangeAdapter extends CanRVAdapter<List<CardClassSubjectsBean>> {
    /**
     * Cells per row. It also caps the bind loop, so a row with more than three cards binds only
     * the first three.
     */
    private static final int COLUMNS = 3;

    public DimensionExchangeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_privilege_class_card);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, List<CardClassSubjectsBean> row) {
        ViewGroup cells = helper.getView(R.id.ll_cards);
        RowCells.fill(cells, R.layout.item_privilege_card, COLUMNS, row.size());
        // Binds cells 0 to min(size, 3) - 1. For example, a row of two cards binds cells 0 and 1,
        // and this loop does not touch cell 2.
        for (int i = 0; i < row.size() && i < COLUMNS; i++) {
            final CardClassSubjectsBean bean = row.get(i);
            View cell = cells.getChildAt(i);
            // Uses image when it is non-empty and falls back to img_icon otherwise.
            Utils.setDraweeImage((SimpleDraweeView) cell.findViewById(R.id.sdv_icon), TextUtils.isEmpty(bean.image) ? bean.img_icon : bean.image);
            ((TextView) cell.findViewById(R.id.tv_name)).setText(bean.name);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    UserBean userBean = App.getInstance().getUserBean();
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        LoginAccountActivity.startActivity(mContext);
                    } else {
                        // The store opens on the card kind mapped from the bean's type, with the
                        // raw type passed as well.
                        StoreCardActivity.startActivity(mContext, Utils.getCardTypeByType(bean.type), bean.type);
                    }
                }
            });
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
