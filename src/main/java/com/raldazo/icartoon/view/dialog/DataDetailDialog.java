/*
 * Shows a full-screen, transparent, right-aligned dialog holding tappable title rows built by add.
 * Tapping a row reports its index to the OnMenuItemClickListener and closes the dialog, and
 * tapping elsewhere on the root also closes it. setSelectedRankType highlights the row whose text
 * matches a title. show and dismiss are guarded so they do nothing when the activity is finishing
 * or the dialog is not showing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据弹窗
 */

public class DataDetailDialog extends BaseAppCompatDialog implements View.OnClickListener {
    /**
     * context must be an Activity; the constructor's cast throws ClassCastException otherwise.
     */
    private final Activity mActivity;
    private LinearLayout cardView;
    /**
     * Rows from the latest add call; null until add receives a non-empty array.
     */
    private List<TextView> textViewList;
    private OnMenuItemClickListener menuItemClickListener;

    public DataDetailDialog(Context context) {
        super(context);
        mActivity = (Activity) context;
        View viewDialog = LayoutInflater.from(mActivity).inflate(R.layout.dialog_data_deatil, null);
        cardView = (LinearLayout) viewDialog.findViewById(R.id.ll_card_view);
        setContentView(viewDialog);
        ButterKnife.bind(this, viewDialog);
        Window w = getWindow();
        // The window is stretched to match parent on both axes with no decor padding and a
        // transparent background, so the inflated layout alone decides where the card sits;
        // gravity RIGHT anchors it to the right.
        if (w != null) {
            w.setGravity(Gravity.RIGHT);
            w.getDecorView().setPadding(0, 0, 0, 0);
            w.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
        }
        // A tap anywhere on the root dismisses the dialog, while row taps are handled by the rows'
        // own listeners.
        setCancelDialog(viewDialog);
    }

    public void add(String[] titles) {
        if (titles == null || titles.length == 0) {
            return;
        }
        // Each call replaces the list with this batch only, while cardView keeps the rows added by
        // earlier calls.
        textViewList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            View viewDialog = LayoutInflater.from(mActivity).inflate(R.layout.dialog_data_deatil_item, null);
            TextView textView = (TextView) viewDialog.findViewById(R.id.tv_title);
            textView.setText(titles[i]);
            // The index stored as the tag is what onClick passes on; for example, the third title
            // reports 2.
            textView.setTag(i);
            textView.setOnClickListener(this);
            // Each row is 104dp by 40dp, converted to pixels.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(PhoneHelper.getInstance().dp2Px(104.0F),PhoneHelper.getInstance().dp2Px(40.0F));
            cardView.addView(viewDialog,params);
            textViewList.add(textView);
        }


    }

    public void setSelectedRankType(String title) {
        // Must follow add with a non-empty array, because the loop reads textViewList. An empty
        // title returns early and leaves the colors as they were. Every row whose text exactly
        // equals title gets white on the theme color, and all other rows are reset.
        if(title.isEmpty())return;

        for (TextView textView : textViewList) {
            if (textView.getText().toString().equals(title)) {
                textView.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                textView.setBackgroundColor(getContext().getResources().getColor(R.color.themePrimary));
            } else {
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.themeDateDetailBlack6));
                textView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            }
        }
    }

    private void setCancelDialog(View viewDialog) {
        viewDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataDetailDialog.this.dismiss();
            }
        });
    }


    @Override
    public void show() {
        // Showing is skipped once the activity is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (mActivity != null) {
            // Dismissing only while shown makes repeated calls harmless.
            if (isShowing()) {
                super.dismiss();
            }
        }

    }


    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * Reports the row's index, then closes the dialog if it is showing.
     */
    @Override
    public void onClick(View view) {
        if (menuItemClickListener != null)
            menuItemClickListener.onMenuItemClick((Integer) view.getTag());
        if (isShowing()) {
            dismiss();
        }
    }


    public interface OnMenuItemClickListener {
        public void onMenuItemClick(int posion);
    }
}
