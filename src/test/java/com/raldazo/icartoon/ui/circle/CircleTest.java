package com.raldazo.icartoon.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Screens;
import com.raldazo.icartoon.ShadowKeyFrameInterpolator;
import com.raldazo.icartoon.ShadowReusingBitmapFactory;
import com.raldazo.icartoon.Start;
import com.raldazo.icartoon.ui.community.CommunityArticleEditActivity;
import com.raldazo.icartoon.ui.community.InformationReportActivity;
import com.raldazo.icartoon.ui.community.editor.RichTextEditor;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.server.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The community (L): its feed, the following timeline, circles, topics and posts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CircleTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Opens the community tab of the main screen. */
    private static void community(Screens s) {
        s.start.tap(((ViewGroup) s.main.findViewById(R.id.tab_bottom)).getChildAt(2));
    }

    /** Waits until the screen shows each of the texts, scrolling its lists down as a user looks for them. */
    private static void scrollShows(Screens s, Activity activity, String what, String... texts) {
        s.start.waitFor(() -> {
            if (Arrays.stream(texts).allMatch(t -> onPage(activity.getWindow().getDecorView(), t) != null)) return true;
            scrollDown(activity.getWindow().getDecorView());
            return false;
        }, what);
    }

    /** Whether the view is shown and lies across the screen's width (not on a pager's page beside the one shown). */
    private static boolean onPage(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.isShown() && at[0] < view.getRootView().getWidth() && at[0] + view.getWidth() > 0;
    }

    /** The first text view on the shown page under this view whose text holds this text, or null. */
    private static TextView onPage(View view, String text) {
        if (!onPage(view)) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = onPage(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void scrollDown(View view) {
        if (!onPage(view)) return;
        if (view instanceof RecyclerView && view.canScrollVertically(1)) ((RecyclerView) view).scrollBy(0, 300);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) scrollDown(((ViewGroup) view).getChildAt(i));
    }

    /** The following page of the community tab. */
    private static CircleFocusFragment focus(Screens s) {
        for (Fragment f : s.main.getSupportFragmentManager().findFragmentByTag("community").getChildFragmentManager().getFragments()) {
            if (f instanceof CircleFocusFragment) {
                return (CircleFocusFragment) f;
            }
        }
        throw new AssertionError("no following page");
    }

    /** Opens a circle's page (as a link to it does) and waits for this post in it. */
    private static CircleDetailActivity circle(Screens s, int id, String post) {
        CircleDetailActivity.startActivity(s.main, id);
        CircleDetailActivity circle = s.start.next(CircleDetailActivity.class);
        s.start.waitFor(() -> Screens.shows(circle, post), "the post " + post);
        return circle;
    }

    /** Taps the hot topic 本周追更 of the feed and waits for its post. */
    private static TopicDetailActivity topic(Screens s) {
        Screens.tapText(s.start, s.main.getWindow().getDecorView(), "话题：本周追更");
        TopicDetailActivity topic = s.start.next(TopicDetailActivity.class);
        s.start.waitFor(() -> Screens.shows(topic, "第8话看完了"), "the topic's post");
        return topic;
    }

    /** Opens the post with this title from the screen and waits for its text and this comment. */
    private static CircleArticleActivity post(Screens s, Activity from, String title, String text, String comment) {
        s.start.tap(s.start.waitFor(() -> onPage(from.getWindow().getDecorView(), title), "the post " + title));
        CircleArticleActivity post = s.start.next(CircleArticleActivity.class);
        scrollShows(s, post, "the post and the comment " + comment, text, comment);
        return post;
    }

    /** The community tab shows the server's topics and posts; a comment on a post shows under it, and the comments' bar names their order. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so a cut menu text is caught
    public void theFeedShowsPostsAndAPostTakesComments() {
        Screens s = Screens.signedIn("13800000000", "book123");
        community(s);
        scrollShows(s, s.main, "the feed", "话题：本周追更", "第8话看完了");
        CircleArticleActivity post = post(s, s.main, "第8话看完了", "飞船终于修好了", "下一站应该是雾星吧。");

        String text = "下一站是雾星的话要带伞 " + System.nanoTime();
        for (String sent : new String[]{"雾星见！", text}) { // three comments are more than a screen, so they can be scrolled to
            assertTrue(post.findViewById(R.id.cyan_edit).performClick());
            s.start.idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((TextView) sheet.findViewById(R.id.cyan_edit)).setText(sent);
            ShadowToast.reset();
            assertTrue(sheet.findViewById(R.id.comment_send).performClick());
            assertEquals(post.getString(R.string.comment_send_success), s.start.waitFor(ShadowToast::getTextOfLatestToast, "the answer"));
        }

        post.finish();
        CircleArticleActivity again = post(s, s.main, "第8话看完了", "飞船终于修好了", text);
        s.start.tap(again.findViewById(R.id.iv_comment)); // scrolls the comments up under their sticky bar
        ViewGroup bar = (ViewGroup) ((ViewGroup) again.findViewById(R.id.refresh).getParent()).getChildAt(1);
        s.start.waitFor(bar::isShown, "the comments' sticky bar");
        assertNotNull(((ImageView) bar.findViewById(R.id.iv_title_arrow)).getDrawable());
        Screens.tapText(s.start, bar, "热门评论"); // the order the comments start with; it opens the order menu
        Screens.onPanel(shadowOf(s.start.app).getLatestPopupWindow().getContentView(), "最热", "只看楼主", "最新");
        s.start.close();
    }

    /** The following timeline shows the posts of joined circles; once the author is followed, all theirs. */
    @Test
    public void followingAnAuthorBringsTheirPostsIntoTheTimeline() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        community(s);
        Screens.tapText(s.start, s.main, "关注");
        scrollShows(s, s.main, "the posts of the joined circles", "分享我画的飞船");
        assertFalse(Screens.shows(s.main, "三只猫谁最可爱？"));

        CircleArticleActivity post = post(s, s.main, "分享我画的飞船", "照着第3话画的", "分享我画的飞船");
        Screens.tapText(s.start, post, post.getString(R.string.new_circle_article_detail_focus));
        s.start.waitFor(() -> Screens.shows(post, post.getString(R.string.new_circle_article_detail_focused)), "the follow");
        post.finish();
        View refresh = focus(s).getView().findViewById(R.id.refresh), header = refresh.findViewById(R.id.can_refresh_header);
        s.pull(refresh);
        // as a user, the list is looked through once the refresh's header has gone (a scroll to its end before
        // then loads more after the old list's last post, and that answer is taken for the refresh's)
        s.start.waitFor(() -> header.getTranslationY() <= -header.getHeight(), "the refreshed timeline");
        scrollShows(s, s.main, "the posts of the followed author", "三只猫谁最可爱？");
        s.start.close();
    }

    /** A circle's page shows its posts and members; joining it counts the reader in. */
    @Test
    public void joiningACircleCountsTheReaderIn() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        CircleDetailActivity circle = circle(s, 2, "纸条暗号解析");
        s.start.waitFor(() -> Screens.shows(circle, "1关注"), "the circle's members");
        s.start.click(circle, R.id.btn_join_circle);
        s.start.waitFor(() -> Screens.shows(circle, "2关注"), "the join");
        circle.finish();
        CircleDetailActivity again = circle(s, 2, "纸条暗号解析");
        s.start.waitFor(() -> Screens.shows(again, "2关注") && Screens.shows(again, again.getString(R.string.new_circle_info_circle_focused)), "the joined circle");
        s.start.close();
    }

    /** A hot topic of the feed opens with its posts; following it is kept. */
    @Test
    public void followingATopicIsKept() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        community(s);
        scrollShows(s, s.main, "the hot topics", "话题：本周追更");
        TopicDetailActivity topic = topic(s);
        s.start.waitFor(() -> Screens.shows(topic, "0人关注"), "the topic's followers");
        s.start.click(topic, R.id.tv_topic_focus);
        s.start.waitFor(() -> Screens.shows(topic, "1人关注"), "the follow");
        topic.finish();
        TopicDetailActivity again = topic(s);
        s.start.waitFor(() -> Screens.shows(again, "1人关注") && Screens.shows(again, again.getString(R.string.circle_has_focus)), "the followed topic");
        s.start.close();
    }

    /** The topic's owner takes the mark off its only fine post; the topic's page of fine posts no longer shows it. */
    @Test
    public void aPostNoLongerFineLeavesTheTopicsFinePage() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        community(s);
        scrollShows(s, s.main, "the hot topics", "话题：本周追更");
        TopicDetailActivity topic = topic(s);
        Screens.tapText(s.start, topic.findViewById(R.id.tab_pager), topic.getString(R.string.msg_star_top));
        s.start.waitFor(() -> Screens.page(topic, TopicEssenceFragment.class).contains("第8话看完了"), "the fine post");
        CircleArticleActivity post = post(s, topic, "第8话看完了", "飞船终于修好了", "下一站应该是雾星吧。");
        ShadowToast.reset();
        Screens.tapText(s.start, menu(s, post, "取消加精"), "取消加精");
        s.start.waitFor(ShadowToast::getTextOfLatestToast, "the answer");
        s.start.back(post);
        s.start.waitFor(() -> !Screens.page(topic, TopicEssenceFragment.class).contains("第8话看完了"), "the post gone from the fine posts");
        s.start.close();
    }

    /**
     * Opens the post editor from the circle's page (its menu, write), once the page has its circle: the
     * editor opened before that has no circle chosen.
     */
    private static CommunityArticleEditActivity editor(Screens s, CircleDetailActivity circle) {
        s.start.waitFor(() -> ReflectionHelpers.getField(circle, "currentCircle"), "the circle's details");
        s.start.click(circle, R.id.iv_status_fold);
        s.start.click(circle, R.id.fr_type_article);
        return s.start.next(CommunityArticleEditActivity.class);
    }

    /** A post written from a circle's page (its menu, write) shows in that circle; its author deletes it. */
    @Test
    public void aPostIsPublishedInItsCircleAndDeleted() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        CircleDetailActivity circle = circle(s, 4, "社区公约");
        CommunityArticleEditActivity edit = editor(s, circle);
        assertTrue(Screens.shows(edit, edit.getString(R.string.circle_tv_select_circle_count, 1)));
        String title = "周末读什么 " + System.nanoTime();
        ((TextView) edit.findViewById(R.id.et_article_title)).setText(title);
        ((RichTextEditor) edit.findViewById(R.id.editor)).getCurrentFocusEdit().setText("推荐一部轻松的漫画吧。");
        ShadowToast.reset();
        Screens.tapText(s.start, edit.getWindow().getDecorView(), edit.getString(R.string.circle_tv_public));
        assertEquals(edit.getString(R.string.comment_send_success), s.start.waitFor(ShadowToast::getTextOfLatestToast, "the answer"));
        s.start.waitFor(edit::isFinishing, "the editor to close");
        circle.finish();
        CircleDetailActivity again = circle(s, 4, title);

        CircleArticleActivity post = post(s, again, title, "推荐一部轻松的漫画吧。", title);
        s.start.click(post, R.id.iv_share);
        Screens.tapText(s.start, ShadowDialog.getLatestDialog().getWindow().getDecorView(), post.getString(R.string.opr_delete));

        Screens.tapText(s.start, post.getWindow().getDecorView(), post.getString(R.string.community_article_confirm));
        s.start.waitFor(post::isFinishing, "the deleted post to close");
        again.finish();
        assertFalse(Screens.shows(circle(s, 4, "社区公约"), title));
        s.start.close();
    }

    /** A post written from a circle's page whose circle is changed in the editor's picker shows in the circle picked. */
    @Test
    public void aPostGoesToTheCirclePickedInTheEditor() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        CircleDetailActivity circle = circle(s, 4, "社区公约");
        CommunityArticleEditActivity edit = editor(s, circle);
        s.start.click(edit, R.id.tv_select_circle);
        CircleChooseActivity choose = s.start.next(CircleChooseActivity.class);
        s.start.click(choose, R.id.fl_image1); // takes the page's circle off the chosen ones
        ((TextView) choose.findViewById(R.id.et_content)).setText("同桌");
        Screens.tapText(s.start, choose.findViewById(R.id.can_content_view), "同桌的秘密");
        s.start.click(choose, R.id.btn_ok);
        shadowOf(edit).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        s.start.back(choose);
        String title = "换个圈子发 " + System.nanoTime();
        ((TextView) edit.findViewById(R.id.et_article_title)).setText(title);
        ((RichTextEditor) edit.findViewById(R.id.editor)).getCurrentFocusEdit().setText("这篇发到同桌的秘密。");
        Screens.tapText(s.start, edit.getWindow().getDecorView(), edit.getString(R.string.circle_tv_public));
        s.start.waitFor(edit::isFinishing, "the editor to close");
        circle.finish();
        circle(s, 2, title);
        s.start.close();
    }

    /**
     * A picture picked in the editor from the gallery is uploaded with the post; the post shows in
     * its circle with the picture loaded, and its preview opens the stored picture, of the picked size;
     * the published post shows the picture without the editor's controls.
     */
    @Test
    @Config(shadows = {ShadowKeyFrameInterpolator.class, ShadowReusingBitmapFactory.class})
    public void aPostWithAPictureShowsItInItsCircle() throws IOException {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        File photo = new File(s.start.app.getCacheDir(), "photo.png");
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", photo);
        Screens.gallery(photo, image);
        CommunityArticleEditActivity edit = editor(s, circle(s, 4, "社区公约"));
        s.start.click(edit, R.id.iv_upload);
        ImageGridActivity grid = s.start.next(ImageGridActivity.class);
        GridView cells = (GridView) ((ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        s.start.waitFor(() -> cells.getChildCount() == 1, "the gallery's picture");
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Screens.tapText(s.start, grid, "完成(1/9)");
        shadowOf(edit).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        s.start.back(grid);
        s.start.waitFor(() -> !edit.getSelectImages().isEmpty() && edit.getSelectImages().get(0).url != null, "the upload");

        String title = "昨晚的星空 " + System.nanoTime();
        ((TextView) edit.findViewById(R.id.et_article_title)).setText(title);
        ((RichTextEditor) edit.findViewById(R.id.editor)).getCurrentFocusEdit().setText("拍得有点糊。");
        Screens.tapText(s.start, edit.getWindow().getDecorView(), edit.getString(R.string.circle_tv_public));
        s.start.waitFor(edit::isFinishing, "the editor to close");
        CircleDetailActivity circle = circle(s, 4, title);
        View row = Screens.find(circle.getWindow().getDecorView(), title);
        while (row.findViewById(R.id.iv_image_style1_1) == null) {
            row = (View) row.getParent();
        }
        SimpleDraweeView picture = row.findViewById(R.id.iv_image_style1_1);
        // Layer 2 of the drawee's fade is its actual image, faded in once the picture has loaded.
        s.start.waitFor(() -> ((FadeDrawable) picture.getHierarchy().getTopLevelDrawable().getCurrent()).isLayerOn(2), "the picture");
        s.start.tap(picture);
        PreViewImageActivity preview = s.start.next(PreViewImageActivity.class);
        BufferedImage stored = ImageIO.read(new URL(preview.getIntent().getStringArrayListExtra(PreViewImageActivity.ARRAY_LIST).get(0)));
        assertEquals(96, stored.getWidth());
        assertEquals(48, stored.getHeight());
        s.start.back(preview);
        Screens.tapText(s.start, circle, title);
        CircleArticleActivity post = s.start.next(CircleArticleActivity.class);
        scrollShows(s, post, "the post", "拍得有点糊。");
        assertFalse(Screens.shows(post, post.getString(R.string.community_edit_add_before)));
        s.start.close();
    }

    /** A circle recommended to the reader, once joined there, is among the circles the reader follows. */
    @Test
    public void aRecommendedCircleJoinedIsAmongTheFollowedOnes() {
        Screens s = Screens.signedIn("13800000000", "book123");
        CircleRecommendActivity.startActivity(s.main, 1);
        CircleRecommendActivity recommend = s.start.next(CircleRecommendActivity.class);
        s.start.waitFor(() -> Screens.shows(recommend, "漫画杂谈"), "the recommended circles");
        View row = Screens.find(recommend.getWindow().getDecorView(), "漫画杂谈");
        while (row.findViewById(R.id.btn_join_star) == null) row = (View) row.getParent(); // the row around the name
        TextView join = row.findViewById(R.id.btn_join_star);
        assertEquals("关注", join.getText().toString());
        s.start.tap(join);
        s.start.waitFor(() -> recommend.getString(R.string.msg_community_follow).equals(join.getText().toString()), "the join");
        // A recommended user's 关注 stands in the user's row beside the name, not above it.
        Screens.tapText(s.start, recommend, "用户");
        View detail = (View) s.start.waitFor(() -> Screens.find(recommend.getWindow().getDecorView(), "你可能感兴趣"), "the recommended users").getParent();
        assertTrue(((View) detail.getParent()).findViewById(R.id.btn_join_star).getBottom() > detail.getTop());

        CircleMeFollowActivity.startActivity(s.main, false);
        CircleMeFollowActivity mine = s.start.next(CircleMeFollowActivity.class);
        Screens.tapText(s.start, mine, "圈子");
        scrollShows(s, mine, "the followed circles", "漫画杂谈", "猫咪侦探社");
        s.start.close();
    }

    /** All circles by category (a category lists the circles of its comics); a circle's info page names its owner and shows the circle's picture behind its header, the one beside its name. */
    @Test
    public void circlesAreBrowsedByCategoryAndTheOwnerIsNamed() {
        Screens s = Screens.signedIn("13800000000", "book123");
        Utils.startActivity(null, s.main, new Intent(s.main, CircleAllCircleActivity.class));
        CircleAllCircleActivity all = s.start.next(CircleAllCircleActivity.class);
        Screens.tapText(s.start, all, "恋爱");
        s.start.waitFor(() -> Screens.page(all, CircleClassFragment.class).contains("同桌的秘密"), "the circles of the category");
        assertFalse(Screens.page(all, CircleClassFragment.class).contains("星海旅人"));
        s.start.leave(all);

        CircleDetailActivity circle = circle(s, 1, "第8话看完了");
        s.start.click(circle, R.id.iv_1);
        CircleInfoActivity info = s.start.next(CircleInfoActivity.class);
        scrollShows(s, info, "the circle's owner", "圈主", "漫游者");
        String head = picture(info.findViewById(R.id.rl_icon).findViewById(R.id.iv_head));
        assertTrue(head, head != null && head.startsWith("http"));
        assertEquals(head, picture(info.findViewById(R.id.iv_top_bg)));
        s.start.close();
    }

    /** The picture a drawee was last asked to load. */
    private static String picture(SimpleDraweeView view) {
        Matcher m = Pattern.compile("uri=([^,}]*)").matcher(String.valueOf(view.getController()));
        return m.find() ? m.group(1) : null;
    }

    /** With no circle chosen, all circles shows one 待添加 mark once editing is done; tapping it opens no circle's page. */
    @Test
    public void theEmptyMarkOfAllCirclesOpensNoCircle() {
        Screens s = Screens.signedIn("13800000000", "book123");
        Utils.startActivity(null, s.main, new Intent(s.main, CircleAllCircleActivity.class));
        CircleAllCircleActivity all = s.start.next(CircleAllCircleActivity.class);
        Screens.tapText(s.start, all, "编辑");
        Screens.tapText(s.start, all, "完成");
        Screens.tapText(s.start, all, "待添加");
        s.start.run(500);
        assertNull("no circle's page opened", shadowOf(s.start.app).getNextStartedActivity());
        s.start.close();
    }

    /** Opens the post 分享我画的飞船 of circle 1 as the circle's square does, with the other posts of the circle below it. */
    private static CircleArticleActivity post(Screens s) {
        CircleArticleActivity.startActivity(s.main, 2, false, CircleArticleActivity.TYPE_CIRCLE, 1);
        CircleArticleActivity post = s.start.next(CircleArticleActivity.class);
        s.start.waitFor(() -> Screens.shows(post, "照着第3话画的") && Screens.shows(post, "第8话看完了"), "the post and a related one");
        return post;
    }

    /** Taps the share button of the post and waits for the menu to show this text. */
    private static View menu(Screens s, CircleArticleActivity post, String shown) {
        s.start.click(post, R.id.iv_share);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.shows(s.start, menu, shown);
        return menu;
    }

    /**
     * A post shows the other posts of its circle; its author's menu holds no staff items, the
     * circle's owner marks it as fine from the menu and it stays so; the menu's report screen has 提交 below the reason typed.
     */
    @Test
    public void theCircleOwnerMarksAPostAsFine() {
        Screens s = Screens.signedIn("13800000000", "book123");
        CircleArticleActivity post = post(s);
        assertFalse(Screens.shows(menu(s, post, post.getString(R.string.opr_delete)), "加精"));
        s.start.leave(post);

        s.signIn("reader@comics.example", "reader123");
        CircleArticleActivity same = post(s);
        ShadowToast.reset();
        Screens.tapText(s.start, menu(s, same, "加精"), "加精");
        assertEquals("加精成功~", s.start.waitFor(ShadowToast::getTextOfLatestToast, "the answer"));
        Screens.tapText(s.start, menu(s, same, "取消加精"), "举报");
        InformationReportActivity report = s.start.next(InformationReportActivity.class);
        TextView submit = Start.find(report.getWindow().getDecorView(), "提交");
        assertTrue(submit != null && submit.getTop() >= report.findViewById(R.id.et_report_input).getBottom());
        s.start.close();
    }

    /** The post editor offers the server's emoji set and finds topics by name. */
    @Test
    public void theEditorOffersEmojiAndFindsTopics() {
        Screens s = Screens.signedIn("reader@comics.example", "reader123");
        CommunityArticleEditActivity edit = editor(s, circle(s, 4, "社区公约"));
        ViewPager emoji = edit.findViewById(R.id.viewPager);
        s.start.waitFor(() -> emoji.getAdapter() != null && emoji.getAdapter().getCount() == 4, "the emoji set");

        s.start.click(edit, R.id.iv_topic);
        CircleSearchTopicActivity search = s.start.next(CircleSearchTopicActivity.class);
        Screens.shows(s.start, search, "本周追更");
        ((TextView) search.findViewById(R.id.et_content)).setText("猫");
        s.start.waitFor(() -> Screens.shows(search, "猫咪日常") && !Screens.shows(search, "本周追更"), "the topics found");
        s.start.close();
    }
}
