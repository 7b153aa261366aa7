/*
 * A drop-down menu for choosing a ranking list, with five text slots. It works like PopMenuView:
 * add fills slots in order, show toggles the popup under the anchor, and a click sends the slot's
 * tag to a PopMenuView.OnMenuItemClickListener and closes the popup. setSelectedRankType matches a
 * type string against the slots' current text and highlights the matching slot. It should run
 * after add has filled the slots, or the matching text will not be there.
 */
package com.raldazo.icartoon.view.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;

//排行榜popupWindows
public class RankPopMenuView extends PopupWindow implements View.OnClickListener {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(String key);
    }

    private BaseActivity mContext;
    /**
     * The listener field and its setter use PopMenuView's listener type, not the interface
     * declared in this class.
     */
    private PopMenuView.OnMenuItemClickListener menuItemClickListener;
    private View mAnchor;
    private LinearLayout root;
    private TextView rankAllTv;//总榜
    private TextView rankMonthTv;//月榜
    private TextView rankWeekTv;//周榜
    private TextView rankDayTv;//日榜
    private TextView rankDarkHorseTv;//黑马榜

    public RankPopMenuView(BaseActivity context, View anchor) {
        super(context);
        mContext = context;
        mAnchor = anchor;
        // The constructor hooks all five slots to this class's onClick before the popup gets its
        // window settings.
        View view = mContext.getLayoutInflater().inflate(R.layout.view_rank_pop_menu, null);
        root = (LinearLayout) view.findViewById(R.id.ll_root);
        rankAllTv = (TextView)view.findViewById(R.id.rank_all_tv);
        rankDarkHorseTv = (TextView)view.findViewById(R.id.rank_dark_horse_tv);
        rankMonthTv = (TextView)view.findViewById(R.id.rank_month_tv);
        rankWeekTv = (TextView)view.findViewById(R.id.rank_week_tv);
        rankDayTv = (TextView)view.findViewById(R.id.rank_day_tv);
        rankAllTv.setOnClickListener(this);
        rankDarkHorseTv.setOnClickListener(this);
        rankMonthTv.setOnClickListener(this);
        rankWeekTv.setOnClickListener(this);
        rankDayTv.setOnClickListener(this);
        setContentView(view);
        // Window settings match PopMenuView: wrap-content size, focusable, and closes on a touch
        // outside.
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // An empty BitmapDrawable still gives the window a non-null background, which the
        // outside-touch dismissal relies on.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setFocusable(true);
    }

    /**
     * Slots fill in this order: all, dark horse, month, week, day. This differs from the order the
     * fields are declared in. A slot is free while its tag is null, a sixth call changes nothing,
     * and a repeated string takes another slot.
     */
    public void add(String item) {
        if (rankAllTv.getTag() == null) {
            rankAllTv.setText(item);
            rankAllTv.setTag(item);
            rankAllTv.setVisibility(View.VISIBLE);
        } else if (rankDarkHorseTv.getTag() == null) {
            rankDarkHorseTv.setText(item);
            rankDarkHorseTv.setTag(item);
            rankDarkHorseTv.setVisibility(View.VISIBLE);
        }else if(rankMonthTv.getTag() == null){
            rankMonthTv.setText(item);
            rankMonthTv.setTag(item);
            rankMonthTv.setVisibility(View.VISIBLE);
        }else if(rankWeekTv.getTag() == null){
            rankWeekTv.setText(item);
            rankWeekTv.setTag(item);
            rankWeekTv.setVisibility(View.VISIBLE);
        }else if(rankDayTv.getTag() == null){
            rankDayTv.setText(item);
            rankDayTv.setTag(item);
            rankDayTv.setVisibility(View.VISIBLE);
        }
    }

    //设置已选中的排行榜类型
    public void setSelectedRankType(String type){
        // The slots' texts are read before the empty check but are only used after it.
        CharSequence all = rankAllTv.getText();
        CharSequence darkHorse = rankDarkHorseTv.getText();
        CharSequence month = rankMonthTv.getText();
        CharSequence week = rankWeekTv.getText();
        CharSequence day = rankDayTv.getText();
        // A null or empty type returns without touching any colours, so the previous highlight
        // stays.
        if (TextUtils.isEmpty(type)){
            return;
        }

        // The type matches only when a slot's text equals it as a String. Branches are tried in
        // slot order and the first equal text wins, so two slots with the same text always
        // highlight the earlier one. If nothing matches, all colours stay as they were.
        if (type.equals(all)){
            // The chosen slot gets themeWhite text on a themePrimary background.
            rankAllTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            // Every other slot gets themeBlack6 text on themeBg. Because all five views are set
            // each time, any earlier highlight is cleared.
            rankDarkHorseTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankMonthTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankWeekTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankDayTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankAllTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themePrimary));
            rankDarkHorseTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankMonthTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankWeekTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankDayTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
        }else if (type.equals(darkHorse)){
            rankAllTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankDarkHorseTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            rankMonthTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankWeekTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankDayTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankAllTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankDarkHorseTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themePrimary));
            rankMonthTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankWeekTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankDayTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
        }else if (type.equals(month)){
            rankAllTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankDarkHorseTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankMonthTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            rankWeekTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankDayTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankAllTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankDarkHorseTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankMonthTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themePrimary));
            rankWeekTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankDayTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
        }else if (type.equals(week)){
            rankAllTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankDarkHorseTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankMonthTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankWeekTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            rankDayTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankAllTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankDarkHorseTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankMonthTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankWeekTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themePrimary));
            rankDayTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
        }else if (type.equals(day)){
            rankAllTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankDarkHorseTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankMonthTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankWeekTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack6));
            rankDayTv.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            rankAllTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankDarkHorseTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankMonthTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            rankWeekTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            // Only the day slot gets the primary background; the other four are reset to themeBg.
            rankDayTv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themePrimary));
        }
    }


    public void show() {
        if (!isShowing()) {
            // The x offset is half the anchor's layout width, for example 160 px of width gives 80
            // px. A wrap or match width gives -1 or 0.
            showAsDropDown(mAnchor, mAnchor.getLayoutParams().width / 2, 0);
        } else {
            // A call while the popup is showing closes it instead.
            dismiss();
        }
    }

    public void setOnMenuItemClickListener(PopMenuView.OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (menuItemClickListener != null) {
            // The key is the item string add stored in the tag, or null for a slot that was never
            // filled.
            menuItemClickListener.onMenuItemClick((String) v.getTag());
        }
        if (isShowing()) {
            // The popup closes after every item tap, whether or not a listener is set.
            dismiss();
        }
    }
}
