package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;

/**
 * "Readers of this comic also read", two to a row: DetailRecommedAdapter's cells with wide 4:3
 * covers.
 */
public class DetailRecommed2Adapter extends DetailRecommedAdapter {

    public DetailRecommed2Adapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_detail_recommend2_item);
    }

    @Override
    protected String coverUrl(String comicId) {
        return Utils.replaceFrontUrl_4_3(comicId);
    }
}
