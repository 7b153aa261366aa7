package com.raldazo.icartoon.ui.gamecenter;

import static org.junit.Assert.assertTrue;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Game centre: opened from Mine with the game settings of the config; the game service lists no games here. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameCenterTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void opensWithNoGames() {
        Screens reader = Screens.started();
        reader.tapMine(R.id.rl_game_center);
        GameCenterAdActivity games = reader.start.next(GameCenterAdActivity.class);
        // Waits instead of asserting at once, since the empty-list text may not be shown right
        // after the activity starts.
        reader.start.waitFor(() -> Screens.shows(games, "暂无游戏"), "the game list");
        // The title is read from the app's string resource, so it matches whatever the resource
        // holds.
        assertTrue(Screens.shows(games, games.getString(R.string.game_center)));
        reader.start.close();
    }
}
