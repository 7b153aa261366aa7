/*
 * Opens the IM screen and runs an ImClient, built from the configured endpoint, port and the
 * user's community auth code, on a new thread. When the client notifies its observer, the observer
 * adds itself again and starts another thread on the same client. onDestroy stops the client. Both
 * send actions are wired to clicks but have empty bodies.
 */
package com.raldazo.icartoon.ui.im;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.UserBean;

import java.util.Observable;
import java.util.Observer;

public class ImActivity extends BaseActivity{

     UserBean userBean;
     ImClient imClient;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_im);
        userBean = App.getInstance().getUserBean();
        // userBean.community_data is read with no null check, so the screen needs a signed-in user
        // with community data when it opens.
        imClient = new ImClient(Constants.horn_endpoint, Constants.horn_port, userBean.community_data.authcode);
        imClient.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                imClient.addObserver(this);
                new Thread(imClient).start();
            }
        });
        new Thread(imClient).start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_send_text,R.id.tv_send_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_text:
                sendText(view);

                break;
            case R.id.tv_send_image:
                sendImage(view);

                break;
        }
    }

    public void sendText(View view) {
    }

    public void sendImage(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client that the started threads are running.
        imClient.stop();
    }

}
