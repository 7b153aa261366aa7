/*
 * Builds a dialog that lists collected comics in a three-column grid. Its count label and action
 * button both lead to the subscription screen, and its cancel button closes it. The constructor
 * picks one of three layouts by platform, finds the views, wires the click handlers and sets the
 * content, and onCreate then sizes the window. setData and setTitleNum touch views made in the
 * constructor, so callers can use them right after construction.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.canyinghao.candialog.CanAppCompatDialog;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.adapter.ComicUpdateDialogAdapter;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

public class ComicUpdateDialog extends CanAppCompatDialog {

    /**
     * The constructor casts the context to Activity, so any other kind of context throws
     * ClassCastException. It is kept as an Activity so the click handlers can check for
     * MainActivity.
     */
    private final Activity mActivity;

    private FrameLayout llRoot;

    private TextView tvTag;

    private TextView tvNum;

    private TextView tvAction;

    private RecyclerViewEmpty recyclerViewEmpty;

    private ComicUpdateDialogAdapter adapter;

    private TextView tvCancel;

    public ComicUpdateDialog(@NonNull Context context) {
        super(context);
        mActivity = (Activity) context;
        // This is the default layout; the PlatformBean checks replace it, and the isKmh check wins
        // if both are true.
        int layout =  R.layout.dialog_comic_update;
        if(PlatformBean.isKmh()) {
                layout =  R.layout.dialog_comic_update_kmh;
        } else if(PlatformBean.isIym()) {
            layout =  R.layout.dialog_comic_update_iym;
        }
        View view = LayoutInflater.from(context).inflate(layout, null);
        tvTag = (TextView) view.findViewById(R.id.tv_tag);
        recyclerViewEmpty = (RecyclerViewEmpty) view.findViewById(R.id.recycler);
        tvAction = (TextView) view.findViewById(R.id.tv_action);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        llRoot = (FrameLayout) view.findViewById(R.id.ll_root);

        Utils.changeFont(getContext(), tvTag);
        Utils.changeFont(getContext(), tvAction);
        Utils.changeFont(getContext(), tvCancel);
        Utils.changeFont(getContext(), tvNum);

        // This is 12dp in pixels, used both as the transparent divider width and as left padding,
        // so the grid's left edge gets the same gap as sits beside items.
        int dividerSpacing = PhoneHelper.getInstance().dp2Px(12);

        recyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 3));
        recyclerViewEmpty
                .addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                        .color(Color.TRANSPARENT).size(dividerSpacing).build());
        recyclerViewEmpty.setPadding(dividerSpacing, 0, 0, 0);
        adapter = new ComicUpdateDialogAdapter(recyclerViewEmpty, mActivity, this);
        recyclerViewEmpty.setAdapter(adapter);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigating so it does not stay over the next
                // screen. Inside MainActivity it switches in place through goSubscribe; elsewhere
                // it routes through ARouter to the path from Utils.getMySubscriberActivityString,
                // with fade transitions.
                dismiss();
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).goSubscribe();
                } else {
                    ARouter.getInstance().build(Utils.getMySubscriberActivityString()).greenChannel().withTransition(R.anim.anima_alpha_share_in,R.anim.anima_alpha_share_out).navigation();
                }
            }
        });

        // Tapping the count behaves like the action button.
        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).goSubscribe();
                } else {
                    ARouter.getInstance().build(Utils.getMySubscriberActivityString()).greenChannel().withTransition(R.anim.anima_alpha_share_in,R.anim.anima_alpha_share_out).navigation();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A tap on the root frame that no child consumes closes the dialog.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The view is inflated with a null parent, so its root layout params are not applied, and
        // onCreate sets the window size instead.
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The width is fixed at 320dp in pixels and the height follows content; the default
            // window background is replaced with transparent_bg.
            window.setLayout(PhoneHelper.getInstance().dp2Px(320), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
    }

    public void setData(List<CollectionBean> updateBeanList) {
        adapter.setList(updateBeanList);

    }

    public void setTitleNum(String num) {
        // " >" is appended to the given text, so "5" shows as "5 >", and a null shows as "null >"
        // by string concatenation.
        tvNum.setText(num+" >");

    }
}
