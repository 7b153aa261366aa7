/*
 * Connects UserAccountEdtActivity to its layout. The constructor finds each view under the given
 * root and stores it in the activity's package-visible fields. It also hooks a TextWatcher onto
 * each edit field, and each watcher's afterTextChanged forwards the Editable to
 * onNickNameTextChanged or onSignedTextChanged. The watchers and their views are kept here so that
 * unbind can detach them and null every field; unbind works only once per instance.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class UserAccountEdtActivity_ViewBinding implements Unbinder {
    private UserAccountEdtActivity target;
    private View etNicknameView;
    private TextWatcher etNicknameTextWatcher;
    private View etSignedView;
    private TextWatcher etSignedTextWatcher;

    @UiThread
    public UserAccountEdtActivity_ViewBinding(UserAccountEdtActivity target) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAccountEdtActivity_ViewBinding(final UserAccountEdtActivity target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        // findRequiredView fails if the nickname view is absent; the same view is then assigned to
        // the field as an EditText.
        view = Utils.findRequiredView(source, R.id.et_nickname, "field 'mEtNickname' and method 'onNickNameTextChanged'");
        target.mEtNickname = Utils.findOptionalViewAsType(view, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
        this.etNicknameView = view;
        // Only afterTextChanged forwards, and the other two callbacks are empty, so the handlers
        // see the finished text after each edit.
        etNicknameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onNickNameTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etNicknameTextWatcher);

        target.rlEtNickname = Utils.findRequiredViewAsType(source, R.id.rl_et_nickname, "field 'rlEtNickname'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.et_signed, "field 'etSigned' and method 'onSignedTextChanged'");
        target.etSigned = Utils.findOptionalViewAsType(view, R.id.et_signed, "field 'etSigned'", EditText.class);
        this.etSignedView = view;
        etSignedTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onSignedTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etSignedTextWatcher);

        target.tvSignedNum = Utils.findRequiredViewAsType(source, R.id.tv_signed_num, "field 'tvSignedNum'", TextView.class);

        target.rlEtSigned = Utils.findRequiredViewAsType(source, R.id.rl_et_signed, "field 'rlEtSigned'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAccountEdtActivity target = this.target;
        // A second call throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling toolBar is what makes the activity's network callbacks skip their UI work.
        target.toolBar = null;
        target.mEtNickname = null;
        target.rlEtNickname = null;
        target.etSigned = null;
        target.tvSignedNum = null;
        target.rlEtSigned = null;

        ((TextView) this.etNicknameView).removeTextChangedListener(this.etNicknameTextWatcher);
        this.etNicknameTextWatcher = null;
        this.etNicknameView = null;

        ((TextView) this.etSignedView).removeTextChangedListener(this.etSignedTextWatcher);
        this.etSignedTextWatcher = null;
        this.etSignedView = null;
    }
}
