/*
 * Reuses the password flow of PwdResetSecondActivity as a step during login. It fixes that flow's
 * mode to 2 and adds a sign-in step just before the parent's own handling of a set password.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PushUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * A password the account service asks for at login (needPwd). When the login's user came along
 * (intent_other), setting the password also completes that login; closing the screen without one
 * leaves the user signed out.
 */
public class LoginSetPwdActivity extends PwdResetSecondActivity {

    /**
     * The result comes back to the calling activity under requestCode. userBean may be null, and
     * then onPwdSet skips the sign-in.
     */
    public static void startActivityForResult(Activity context, int requestCode, UserMkxqBean userMkxqBean, UserBean userBean) {
        Intent intent = new Intent(context, LoginSetPwdActivity.class);
        intent.putExtra("intent_bean", userMkxqBean);
        intent.putExtra("intent_other", userBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Written before the parent's initView runs, so the value is already on the intent when
        // the parent's setup reads it.
        getIntent().putExtra("intent_goto", 2);
        super.initView(savedInstanceState);
    }

    @Override
    protected void onPwdSet() {
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("intent_other");
        if (userBean != null) {
            App.getInstance().setUserBean(userBean);
            // Local CollectionBean rows are wiped before the new user takes over, so no collection
            // rows from before this login remain.
            DBHelper.deleteAll(CollectionBean.class);
            PushUtil.setAlias(userBean.Uid);
            UserTaskNewHelper helper = UserTaskNewHelper.getInstance();
            helper.updateUserBean(userBean);
            helper.initUserLoadTask();
            // Posted last, after the app user, push alias and task helper are updated, so
            // listeners such as MyFansActivity reload for the new account.
            EventBus.getDefault().post(new Intent("ACTION_LOGIN"));
        }
        // The parent's handling runs after the sign-in, and it also runs when no user was passed.
        super.onPwdSet();
    }
}
