package com.raldazo.icartoon.view.areacode;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;

/**
 * Rows of the area code list: "country name  +code"; a tap goes to the item listener.
 */
public class AreaCodeAdapter extends CanRVAdapter<AreaCode> {
    public AreaCodeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_area_code);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, AreaCode model) {
        helper.setText(R.id.text_area, model.CountryName + "  +" + model.IsoCode);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.text_area);
    }
}
