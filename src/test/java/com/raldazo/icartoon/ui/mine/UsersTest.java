package com.raldazo.icartoon.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleUserFollowActivity;
import com.raldazo.icartoon.ui.im.MyContactsActivity;
import com.raldazo.icartoon.ui.im.MyContactsFragment;
import com.raldazo.novel.NovelStart;
import com.raldazo.server.StandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/** Users and social (M): a user's home page, following, the lists of follows and fans. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UsersTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Opens a user's home page (as a tap on the user does) and waits for its header. */
    private static UserHomeUpActivity home(Screens s, String uid, String name) {
        UserHomeUpActivity.startActivity(s.main, uid);
        UserHomeUpActivity home = s.start.next(UserHomeUpActivity.class);
        s.start.waitFor(() -> Screens.shows(home, name), "the page of " + name);
        return home;
    }

    private static String fans(UserHomeUpActivity home) {
        return ((TextView) home.findViewById(R.id.tv_fans)).getText().toString();
    }

    /** Following a user from their page counts the reader among their fans and lists them among the reader's follows. */
    @Test
    public void aFollowedUserIsAmongTheFollows() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        UserHomeUpActivity home = home(s, "10002", "读书人");
        s.start.waitFor(() -> "0".equals(fans(home)), "the fans count");
        assertTrue(Screens.shows(home.findViewById(R.id.ll_fans), "粉丝"));
        assertTrue(home.findViewById(R.id.fl_follow_btn).isShown());
        s.start.click(home, R.id.fl_follow_btn);
        s.start.waitFor(() -> "1".equals(fans(home)), "the follow");
        s.start.leave(home);

        UserHomeUpActivity again = home(s, "10002", "读书人");
        s.start.waitFor(() -> again.findViewById(R.id.fl_followed_btn).isShown(), "the followed state");
        assertEquals("1", fans(again));
        s.start.leave(again);

        s.start.tap(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(4));
        TextView following = s.main.findViewById(R.id.tv_follow_num);
        s.start.waitFor(() -> "1".equals(following.getText().toString()), "the follows count of the Mine tab");
        s.start.tap(s.main.findViewById(R.id.ll_follow_num));
        MyFollowActivity follows = s.start.next(MyFollowActivity.class);
        s.start.waitFor(() -> Screens.shows(follows, "读书人"), "the follows");
        s.start.close();
    }

    /** A user's home page shows, tab by tab, their posts, comments, the posts they liked and what they did. */
    @Test
    public void aUsersHomeShowsPostsCommentsLikesAndDynamics() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        CircleArticleActivity.startActivity(s.main, 2, false);
        CircleArticleActivity post = s.start.next(CircleArticleActivity.class);
        Screens.shows(s.start, post, "照着第3话画的，欢迎指点。");
        // The like button of the post's bottom bar (its list rows have like buttons of the same id).
        s.start.tap(ReflectionHelpers.<View>getField(post, "ivPraise"));
        int liked = post.getResources().getColor(R.color.colorPrimary);
        s.start.waitFor(() -> ReflectionHelpers.<TextView>getField(post, "tvPraiseNum").getCurrentTextColor() == liked, "the like");
        s.start.leave(post);

        UserHomeUpActivity home = home(s, "10001", "漫游者");
        ViewPager tabs = home.findViewById(R.id.can_scroll_view);
        Screens.pageShows(s.start, home, UserHomeCardFragment.class, "[置顶] 社区公约");
        // One's own page offers neither 关注 nor 已关注, and its loading view is gone once it has loaded.
        assertFalse(home.findViewById(R.id.fl_follow_btn).isShown() || home.findViewById(R.id.fl_followed_btn).isShown());
        assertFalse(home.findViewById(R.id.loadingView).isShown());
        Screens.tapText(s.start, home, home.getString(R.string.user_home_comment_title));
        Screens.pageShows(s.start, home, UserHomeCommentFragment.class, "橘猫！", "读书人：我投橘猫一票。");
        tabs.setCurrentItem(2, false);
        Screens.pageShows(s.start, home, UserHomeLikeCardFragment.class, "分享我画的飞船");
        tabs.setCurrentItem(3, false);
        Screens.pageShows(s.start, home, UserHomeDynamicFragment.class, "加入了圈子", "星海旅人");
        s.start.close();
    }

    /** Another user's page counts the circles they joined; its circle list shows those circles only. */
    @Test
    public void aUsersCirclesAreTheOnesTheyJoined() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        UserHomeUpActivity home = home(s, "10002", "读书人");
        TextView circles = home.findViewById(R.id.tv_star_number);
        s.start.waitFor(() -> "3".equals(circles.getText().toString()), "the circle count");
        s.start.click(home, R.id.ll_circle);
        CircleUserFollowActivity list = s.start.next(CircleUserFollowActivity.class);
        View page = list.getWindow().getDecorView();
        assertNotNull(NovelStart.scrollTo(s.start, page, "星海旅人", "猫咪侦探社"));
        assertNull(NovelStart.scrollTo(s.start, page, "猫咪侦探社", "漫画杂谈"));
        s.start.close();
    }

    /** The friends tab of the contacts lists the users who follow the reader back. */
    @Test
    public void friendsAreTheUsersWhoFollowBack() {
        Screens s = Screens.signedIn("fan@comics.example", "fan123");
        UserHomeUpActivity home = home(s, "10005", "岚川");
        s.start.waitFor(() -> home.findViewById(R.id.fl_follow_btn).isShown(), "the follow button");
        s.start.click(home, R.id.fl_follow_btn);
        s.start.waitFor(() -> "1".equals(fans(home)), "the follow");
        s.start.leave(home);

        s.signIn("author@comics.example", "author123");
        UserHomeUpActivity fan = home(s, "10004", "追更侠");
        s.start.waitFor(() -> fan.findViewById(R.id.fl_follow_btn).isShown(), "the follow button");
        s.start.click(fan, R.id.fl_follow_btn);
        s.start.waitFor(() -> "1".equals(fans(fan)), "the follow back");
        s.start.leave(fan);

        UserHomeUpActivity mine = home(s, "10005", "岚川");
        s.start.click(mine, R.id.ll_follow);
        MyContactsActivity contacts = s.start.next(MyContactsActivity.class);
        assertTrue(Screens.shows(contacts, "关注我的"));
        Screens.tapText(s.start, contacts, contacts.getString(R.string.im_my_friend));
        Screens.pageShows(s.start, contacts, MyContactsFragment.class, "追更侠");
        s.start.close();
    }
}
