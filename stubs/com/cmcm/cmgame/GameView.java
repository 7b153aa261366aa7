// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): the game list view (used in
// layouts). With no game server behind the stand-in it lists no games and says so.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GameView extends FrameLayout {
    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the game list for the activity. */
    public void inflate(Activity activity) {
        removeAllViews();
        TextView empty = new TextView(activity);
        empty.setText("暂无游戏");
        empty.setGravity(Gravity.CENTER);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
