/*
 * A dialog for choosing the color of a badge title, or for typing a new title, depending on
 * setHasTitle. The color list is the default 333333 followed by the config's satellite colors from
 * the user cache. The list is built in initData when setCurrentColor runs and is shown by
 * MarkTitleAdapter, whose onColor callback updates selectBean and the preview text color. The OK
 * button checks the chosen mode and hands the selection to OnMarkUseListener. setHasTitle and
 * setCurrentColor write to views bound in onCrate, so onCrate must have run before either is
 * called.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.MarkTitleBean;
import com.raldazo.icartoon.ui.adapter.MarkTitleAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.DraweeEditView;

import java.util.ArrayList;
import java.util.List;

/**
 * 徽章专属称号底部弹出框
 */
public class MarkTitleDialog extends CanBaseDialog implements MarkTitleAdapter.OnColorListener {
    /*
     * 若为true则为选择颜色，否则为编辑标题
     * */
    private boolean hasTitle;
    /*
     * 当前称号颜色
     * */
    private String currentColor;
    /*
     * 选择的颜色bean
     * */
    private MarkTitleBean selectBean;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.et_edit)
    DraweeEditView etEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    /**
     * Rebuilt from scratch on every setCurrentColor, with the default color always first.
     */
    private List<MarkTitleBean> list;
    private MarkTitleAdapter adapter;
    private OnMarkUseListener onMarkUseListener;

    public MarkTitleDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        // Binds views, sets up the horizontal color list and the title watcher; the setters below
        // rely on these views.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_mark_title, null));
        ButterKnife.bind(this);
        // Horizontal color row with transparent dividers of dimen_28 between items.
        recycler.setLayoutManager(new LinearLayoutManagerFix(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycler.addItemDecoration((new VerticalDividerItemDecoration.Builder(mContext)).color(Color.TRANSPARENT).size((int) getResources().getDimension(R.dimen.dimen_28)).build());
        adapter = new MarkTitleAdapter(recycler);
        recycler.setAdapter(adapter);
        adapter.setOnColorListener(this);
        etEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The hint shows each time the text reaches exactly 25 characters; other lengths
                // show nothing.
                if (charSequence.length() == 25) {
                    PhoneHelper.getInstance().show(R.string.community_title_edt_hint);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /*
     * 初始化颜色数据
     * */
    private void initData() {
        list = new ArrayList<>();
        MarkTitleBean markTitleBean = new MarkTitleBean();
        markTitleBean.color = "333333";
        // Through setCurrentColor, currentColor is never empty, so the default entry is selected
        // only when the current color is 333333.
        if (TextUtils.isEmpty(currentColor)) {
            markTitleBean.isSelect = true;
            selectBean = markTitleBean;
        } else if (currentColor.equals(markTitleBean.color)) {
            markTitleBean.isSelect = true;
            selectBean = markTitleBean;
        }
        list.add(markTitleBean);
        ACache userCache = Utils.getUserACache(mContext);
        if (userCache != null) {
            ConfigBean configBean = (ConfigBean) userCache.getAsObject("config");
            // A config color equal to the current color is also selected. selectBean ends as the
            // last match, and stays as before if nothing matches, which makes OK do nothing while
            // it is null.
            for (String color : configBean.satellite_color) {
                markTitleBean = new MarkTitleBean();
                markTitleBean.color = color;
                if (markTitleBean.color.equals(currentColor)) {
                    markTitleBean.isSelect = true;
                    selectBean = markTitleBean;
                }
                list.add(markTitleBean);
            }
        }
        transformColor();
        adapter.setList(list);
    }

    //将color字符串转换为colorInt类型的color，解析失败时使用默认色
    private void transformColor() {
        // Colors are stored without a leading #, so one is added: ff0000 parses as #ff0000. Any
        // value that fails to parse shows as 333333.
        for (MarkTitleBean bean : list) {
            try {
                bean.colorInt = Color.parseColor("#" + bean.color);
            } catch (Exception e) {
                e.printStackTrace();
                bean.colorInt = Color.parseColor("#333333");
            }
        }
    }

    /*
     * 设置是否有标题，有则展示标题和颜色选择，无则展示标题编辑框
     * */
    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
        // true shows the fixed title with a color choice; false hides it and shows the edit box
        // for a new title.
        if (hasTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.GONE);
            tvTop.setText(R.string.prop_mark_title_choose_color);
        } else {
            tvTitle.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
            tvTop.setText(R.string.prop_mark_title_edit_title);
        }
    }

    public void setCurrentColor(String currentColor) {
        // Null or empty falls back to 333333, so the later equality checks always compare against
        // a real value.
        if (TextUtils.isEmpty(currentColor)) {
            this.currentColor = "333333";
        } else {
            this.currentColor = currentColor;
        }
        // If the color string does not parse, the text colors stay unchanged, but the color list
        // is still built.
        try {
            tvTitle.setTextColor(Color.parseColor("#" + this.currentColor));
            etEdit.setTextColor(Color.parseColor("#" + this.currentColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();
    }

    @Override
    public void onColor(MarkTitleBean markTitleBean) {
        // Only the selection and preview color change here; nothing is sent until OK is pressed.
        selectBean = markTitleBean;
        tvTitle.setTextColor(markTitleBean.colorInt);
        etEdit.setTextColor(markTitleBean.colorInt);
    }

    @OnClick(R.id.tv_ok)
    public void onClick() {
        if (selectBean == null) {
            return;
        }
        if (hasTitle) {
            // Choosing the color already in use shows a hint and keeps the dialog open; so does a
            // missing listener, since dismiss runs only after the callback.
            if (selectBean.color.equals(currentColor)) {
                PhoneHelper.getInstance().show(R.string.mark_title_use_current_color);
            } else {
                if (onMarkUseListener != null) {
                    onMarkUseListener.onMarkUse(selectBean, "");
                    dismiss();
                }
            }
        } else {
            String edit = etEdit.getText().toString();
            // In edit mode a non-empty title is required. The new title is a change by itself, so
            // any color goes with it, the current one too.
            if (TextUtils.isEmpty(edit)) {
                PhoneHelper.getInstance().show(R.string.mark_title_use_tip_edit_title);
            } else {
                if (onMarkUseListener != null) {
                    onMarkUseListener.onMarkUse(selectBean, edit);
                    dismiss();
                }
            }
        }

    }

    /**
     * Each setter forwards straight to the dialog, so setHasTitle and setCurrentColor take effect
     * before show is called.
     */
    public static class Builder {
        private MarkTitleDialog dialog;

        public Builder(Activity activity) {
            dialog = new MarkTitleDialog(activity);
        }

        public Builder setHasTitle(boolean hasTitle) {
            dialog.setHasTitle(hasTitle);
            return this;
        }

        public Builder setCurrentColor(String currentColor) {
            dialog.setCurrentColor(currentColor);
            return this;
        }

        public Builder setOnMarkUseListener(OnMarkUseListener onMarkUseListener) {
            dialog.setOnMarkUseListener(onMarkUseListener);
            return this;
        }

        /**
         * Shows through the dialog library's showManager and returns the same instance for later
         * calls.
         */
        public MarkTitleDialog show() {
            dialog.showManager();
            return dialog;
        }
    }

    public void setOnMarkUseListener(OnMarkUseListener onMarkUseListener) {
        this.onMarkUseListener = onMarkUseListener;
    }

    /**
     * title is an empty string for a color-only change and the typed text in edit mode.
     */
    public interface OnMarkUseListener {
        void onMarkUse(MarkTitleBean markTitleBean, String title);
    }
}
