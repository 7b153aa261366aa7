/*
 * Shows support-payment amount options as a single-choice list, where select holds the chosen row
 * index. A fixed option shows its ciyuan amount, and the custom option shows a custom label. When
 * the custom option is selected, its label is swapped for an EditText that gets focus, the soft
 * keyboard, and a hint with the minimum amount. Tapping a different row reports onSelect, stores
 * the index and rebinds every row. Each edit to the custom field is normalized and reported as an
 * int through onInput.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.SupportPayBean;

public class SupportPayAdapter extends CanRVAdapter<SupportPayBean>{

    private OnSelectListener onSelectListener;

    /**
     * -1 means nothing is selected; setSelect only stores the value and does not redraw.
     */
    private int select = -1;

    public SupportPayAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.item_support_pay);
    }

    @Override
    protected void setView(final CanHolderHelper helper, final int position, final SupportPayBean bean) {
         final TextView tvCiyuan = (TextView) helper.getView(R.id.tv_ciyuan);
         final View selectView = helper.getView(R.id.view_select);
        final EditText etCustom = (EditText) helper.getView(R.id.et_custom);
        // Each bind resets to the label-visible state because rows are recycled; only the selected
        // custom row switches to the input.
        tvCiyuan.setVisibility(View.VISIBLE);
        etCustom.setVisibility(View.GONE);
        if(bean.isCustom){
            tvCiyuan.setText(mContext.getString(R.string.support_pay_custom));
        }else{
            tvCiyuan.setText(mContext.getString(R.string.support_amount_ciyuan,bean.ciyuan));
        }

        if(select==position){
            selectView.setVisibility(View.VISIBLE);
            if(bean.isCustom){
                tvCiyuan.setVisibility(View.GONE);
                etCustom.setVisibility(View.VISIBLE);
                etCustom.requestFocus();
                Utils.showSoftInput(mContext);
                String hintText = mContext.getString(R.string.support_pay_min,String.valueOf(bean.min));
                SpannableString spannableString = new SpannableString(hintText);
                // The true flag makes the 12 a dip size, so the hint stays smaller than typed text
                // on every screen density.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12,true);
                spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                etCustom.setHint(new SpannedString(spannableString));
            }
        }else{
            selectView.setVisibility(View.GONE);
        }
        // The watcher is kept in the view's tag under the et_custom id so a rebind can remove the
        // previous one; without this, a recycled EditText would gather watchers, and each would
        // fire onInput.
        Object oldWatcher = etCustom.getTag(R.id.et_custom);
        if (oldWatcher instanceof TextWatcher) {
            etCustom.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops one leading zero, so "05" becomes "5"; the replace runs the watchers again
                // with the new text before parsing continues.
                if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.replace(0, 1, "");
                }
                // Text that does not parse, such as an empty field, leaves credit at 0, and 0 is
                // still reported.
                int credit = 0;
                try {
                    credit = Integer.parseInt(s.toString());
                    // Clamps large input: typing "123456" rewrites the field to "99999" and
                    // reports 99999.
                    if (credit > 99999) {
                        credit = 99999 ;
                        s.replace(0, s.length(), "99999");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onSelectListener != null){
                    onSelectListener.onInput(credit);
                }
            }
        };
        etCustom.addTextChangedListener(watcher);
        etCustom.setTag(R.id.et_custom, watcher);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected does nothing. onSelect fires before
                // select changes, and notifyDataSetChanged then rebinds every row so only the new
                // row shows its marker or input.
                if(position!=select){
                    if(onSelectListener!=null){
                        onSelectListener.onSelect(bean,position);
                    }
                    select = position;
                    notifyDataSetChanged();
                    // Choosing a fixed amount hides the keyboard that the custom input may have
                    // opened.
                    if(!bean.isCustom){
                        Utils.hideSoftInput(etCustom);
                    }
                }
            }
        });
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }



    /**
     * onSelect receives the newly chosen row and its index, and onInput receives the parsed custom
     * amount after each edit.
     */
    public interface OnSelectListener{
        void onSelect(SupportPayBean supportPayBean ,int selectIndex);
        void onInput(int credit);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
