/*
 * A dialog for entering a book name, with a layout chosen by platform. A text watcher weighs the
 * name's characters against a cap of 10 or 20 units. An accepted name is saved to preferences
 * under "bookTitle" and kept in memory, and an over-long name is replaced with the last accepted
 * one. setType switches between a save-only button set and a create/cancel/action set. show
 * focuses the field and raises the keyboard after a delay, and close and cancel hide the keyboard
 * before dismissing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;

public class CreateBookDialog extends CanBaseDialog {
    @BindView(R.id.edt_book_name)
    public EditText mEdtBookName;
    @BindView(R.id.tv_create_book)
    TextView mTvCreateBook;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_book_name_length)
    TextView mTvBookNameLength;
    @BindView(R.id.iv_comic_people)
    ImageView mIvComicPeople;
    /**
     * Starts empty, so if the very first input is already over the limit the field is cleared.
     */
    private String mLastAcceptedName = "";

    public CreateBookDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int layoutId = R.layout.dialog_create_book;
        // The kmh check runs first, so if both platform flags were true the kmh layout would be
        // used.
        if (PlatformBean.isKmh()) {
            layoutId = R.layout.dialog_create_book_kmh;
        } else if (PlatformBean.isIym()) {
            layoutId = R.layout.dialog_create_book_iym;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // The counter starts at 0 because nothing has been typed yet.
        mTvBookNameLength.setText(mContext.getString(R.string.book_name_length, 0));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideSoftInput(mContext);
                // The 300 ms delay lets the keyboard hide before the dialog window goes away.
                mIvClose.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 300);
            }
        });
        if (PlatformBean.isKmh()) {
            // INVISIBLE rather than GONE, so the icon still takes up its space in the layout.
            mIvClose.setVisibility(View.INVISIBLE);
        }
        mEdtBookName.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cap is 10 units on kmh and 20 elsewhere; see limitNameLength for how units
                // are counted.
                if (PlatformBean.isKmh()) {
                    limitNameLength("bookTitle", 10, mEdtBookName);
                } else {
                    limitNameLength("bookTitle", 20, mEdtBookName);
                }
                // A name of only spaces counts as empty. The counter is reset here because
                // limitNameLength's loop never runs for an empty trimmed string and so leaves the
                // old count showing.
                if (mEdtBookName.getText().toString().trim().length() == 0) {
                    mTvSave.setBackgroundResource(R.drawable.drawable_button_stroke_gray);
                    mTvSave.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
                    mTvBookNameLength.setText(mContext.getString(R.string.book_name_length, 0));
                } else {
                    mTvSave.setBackgroundResource(R.drawable.selector_button_trace_red);
                    mTvSave.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                }
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftInput(mContext);
                mTvCancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 300);
            }
        });

    }

    // ASCII characters count as one, others as two (one on kmh); over the limit the last accepted text is restored
    private void limitNameLength(String tag, int length, EditText commentsEt) {
        Editable editable = commentsEt.getText();
        String str = editable.toString().trim();
        // The cursor position is read before any setText, so it can be restored, clamped, after
        // the text is replaced.
        int index = Selection.getSelectionEnd(editable);
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            char tempChar = str.charAt(i);
            // Only printable ASCII in the range 32 to 126 counts as one unit. Example off kmh:
            // "ab" plus two non-ASCII characters gives 1+1+2+2=6. Ten non-ASCII characters give
            // exactly 20 and pass, while an eleventh gives 22 and is rejected.
            if (tempChar >= 32 && tempChar <= 126) {
                len++;
                // The counter is rewritten on every character, so its final value is the full
                // total, even when that total is over the limit.
                mTvBookNameLength.setText(mContext.getString(R.string.book_name_length, len));
            } else {
                if (PlatformBean.isKmh()) {
                    len++;
                } else {
                    len += 2;
                }
                mTvBookNameLength.setText(mContext.getString(R.string.book_name_length, len));
            }
        }

        if (len > length) {
            // Restores the last accepted text of this dialog. setText fires onTextChanged
            // again, which recounts the restored text.
            commentsEt.setText(mLastAcceptedName);
            Editable newEnd = commentsEt.getText();
            // Clamps the old cursor to the restored text. For example, index 12 with restored text
            // of length 10 puts the cursor at 10.
            int newIndex = index > newEnd.length() ? newEnd.length() : index;
            commentsEt.setSelection(newIndex);
        } else {
            // The trimmed text is what gets stored and remembered, so leading and trailing spaces
            // never become part of an accepted name.
            PreferenceUtil.putString(tag, str, mContext);
            mLastAcceptedName = str;
        }
    }

    public void setImage(int resId) {
        mIvComicPeople.setImageResource(resId);
    }

    /**
     * true shows only the save button; false hides it and shows the create title, cancel and
     * action buttons.
     */
    public void setType(boolean isSaveType) {
        if (isSaveType) {
            mTvSave.setVisibility(View.VISIBLE);
            mTvAction.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);
            mTvCreateBook.setVisibility(View.GONE);
        } else {
            mTvSave.setVisibility(View.GONE);
            mTvAction.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCreateBook.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the hide-keyboard-and-dismiss listener that onCrate installs on the cancel button.
     */
    public void setCancelListener(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
    }

    public void setActionListener(View.OnClickListener listener) {
        mTvAction.setOnClickListener(listener);
    }

    public void setSaveListener(View.OnClickListener listener) {
        mTvSave.setOnClickListener(listener);
    }

    /**
     * Returns the trimmed name, matching what limitNameLength stores.
     */
    public String getEditText() {
        return mEdtBookName.getText().toString().trim();
    }

    public void setEdtBookName(String name) {
        // setText fires the text watcher, so a name set here is length-checked and, if within the
        // cap, saved and accepted like typed text.
        mEdtBookName.setText(name);
    }

    @Override
    public void show() {
        // Skips showing when the host activity is finishing, since a dialog window cannot be
        // attached to it then.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // The isShow guard keeps repeated calls from showing the dialog again or queuing another
        // focus request.
        if (!isShow()) {
            super.show();
            setIsInput();
            // The 400 ms delay gives the dialog window time to appear before focus is requested
            // and the keyboard is opened.
            mEdtBookName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEdtBookName.setFocusable(true);
                    mEdtBookName.setFocusableInTouchMode(true);
                    mEdtBookName.requestFocus();
                    Utils.showSoftInput(mContext);
                }
            }, 400);
        }
    }

    @Override
    public void dismiss() {
        // Nothing happens when the dialog is not showing; it still dismisses while the activity is
        // finishing.
        if (mContext == null) {
            return;
        }
        if (isShow()) {
            super.dismiss();
        }
    }
}
