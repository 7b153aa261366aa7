/*
 * Asks for a support amount in a single text field. The constructor binds the views, disables
 * save, and installs a watcher that enables save only while the trimmed text is non-empty,
 * replaces text longer than five characters with 99999, and clears text beginning with 0. Cancel
 * dismisses by default; the save action comes from the caller through setSaveListener, which can
 * read the value with getEditText. show opens the dialog and, 100 ms later, focuses the field and
 * asks Utils to show the soft keyboard.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.utils.Utils;

import skin.support.content.res.SkinCompatResources;

public class SupportAmountAutoSettingDialog extends BaseAppCompatDialog {
    @BindView(R.id.edt_amount)
    public EditText mEdtAmount;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    private Context mContext;

    /**
     * Replaces the default dismiss listener; the views exist once the constructor's bind has run,
     * before any caller can reach this.
     */
    public void setCancelListener(View.OnClickListener onClickListener) {
        mTvCancel.setOnClickListener(onClickListener);
    }
    public void setSaveListener(View.OnClickListener onClickListener) {
        mTvSave.setOnClickListener(onClickListener);
    }

    public String getEditText(){
        return mEdtAmount.getText().toString().trim();
    }
    /**
     * A null or empty min leaves the current hint in place.
     */
    public void setMinAmount(String min) {
        if (!TextUtils.isEmpty(min)) {
            mEdtAmount.setHint(mContext.getString(com.raldazo.icartoon.R.string.support_min_amount, min));
        }
    }

    public SupportAmountAutoSettingDialog(Context context) {
        super(context, com.raldazo.icartoon.R.style.book_dialog);
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(com.raldazo.icartoon.R.layout.dialog_support_amount, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        mTvSave.setEnabled(false);
        // 根据输入框内容判断是否可以提交
        mEdtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String amount = mEdtAmount.getText().toString().trim();

                if (amount.length() == 0) {
                    // Colours come from SkinCompatResources so they follow the current skin, and
                    // the enabled state follows the same emptiness test.
                    mTvSave.setTextColor(SkinCompatResources.getInstance().getColor(com.raldazo.icartoon.R.color.themeBlack9));
                    mTvSave.setEnabled(false);
                } else {
                    mTvSave.setTextColor(SkinCompatResources.getInstance().getColor(com.raldazo.icartoon.R.color.themeBlack3));
                    mTvSave.setEnabled(true);
                }
                //输入最大长度
                int num = amount.length();
                // Six or more characters, for example pasting 123456, become 99999 with the cursor
                // moved to the end.
                if (num > 5) {
                    mEdtAmount.setText("99999");
                    mEdtAmount.requestFocus();
                    mEdtAmount.setSelection(mEdtAmount.getText().length());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // A leading zero, as in 05, empties the field, so no accepted amount starts with 0
                // and 0 alone can't be entered.
                if (s.toString().startsWith("0")){
                    mEdtAmount.setText("");
                    mEdtAmount.setSelection(0);
                }

            }
        });

        //取消设置
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        //打开软键盘
        mEdtAmount.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEdtAmount.setFocusable(true);
                mEdtAmount.setFocusableInTouchMode(true);
                mEdtAmount.requestFocus();
                Utils.showSoftInput(mContext);
            }
        }, 100);
    }
}
