// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// vertical LinearLayoutManager for lists inside scroll views: with wrap_content the list measures all its
// items (auto-measure).
package com.canyinghao.canrecyclerview;

import android.content.Context;

public class FullyLinearLayoutManager extends LinearLayoutManagerFix {
    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
