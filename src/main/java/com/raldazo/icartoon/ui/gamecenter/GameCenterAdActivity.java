/*
 * Shows a game center screen backed by CmGameSdk, but only once Utils.isToutiaoGame is true; until
 * then init asks Utils to initialise the game and calls itself again every 1000 ms through
 * RxTimerUtil. Once the flag is set, init installs the layout and toolbar title, and on Android
 * 5.0 or later inflates the GameView, sets up the trial account and registers this activity as the
 * click callback. gameClickCallback only logs the clicked game, and onDestroy unregisters the
 * callback and releases the SDK page resources. Any Throwable from setup or teardown is printed
 * and swallowed.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.common.log.AppLogger;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class GameCenterAdActivity extends SwipeBackActivity implements IAppCallback {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        init();
    }


    public void init(){
        try{
            // While the game flag is not set, the game is initialised (the config may have arrived
            // since) and init checks again 1000 ms later before setting the layout. The callback
            // does nothing if the activity is gone by then.
            if(!Utils.isToutiaoGame){
                Utils.initToutiaoGame();
                RxTimerUtil.getInstance().timer(1000, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        if(context == null || context.isFinishing()){
                            return;
                        }
                        init();
                    }
                });
                return;
            }
            // The layout is set only on the ready path, so while init is still polling the
            // activity has no content view.
            setContentView(R.layout.activity_game_classify);
            MyToolBar myToolBar = findViewById(R.id.tool_bar);
            myToolBar.setTextCenter(R.string.game_center);
            //不支持low版本
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Toast.makeText(this, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
            } else {
                GameView gameView = findViewById(R.id.gameView);
                gameView.inflate(this);
                //试玩用户初始化游戏用户信息
                CmGameSdk.INSTANCE.initCmGameAccount();

                /**
                 * 设置游戏点击回调
                 */
                CmGameSdk.INSTANCE.setGameClickCallback(this);
            }
        } catch (Throwable e){
            // Catching Throwable, not just Exception, keeps an Error from the SDK or the layout
            // from crashing the activity; the screen stays as far as setup got.
            e.printStackTrace();
        }
    }

    @Override
    public void gameClickCallback(String gameName, String gameId) {
        AppLogger.log("click game: ", gameId + "----" + gameName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Runs after super.onDestroy and on every API level, even where nothing was
            // registered; a throw here is printed and ignored.
            CmGameSdk.INSTANCE.removeGameClickCallback();
            //在合适时机，回收游戏界面的资源
            CmGameSdk.onPageDestroy();
        } catch (Throwable e){
            e.printStackTrace();
        }
    }
}
