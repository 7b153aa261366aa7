/*
 * Checks under Robolectric that the app's reply-name formatting and custom toolbar take their
 * colour and margin from the compiled resources, so a wrong resource lookup fails the test.
 */
package com.raldazo.icartoon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own classes read strings, colours and dimens from the resource apk that aapt built. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTest {

    @Test
    public void replyNameAndToolbarTakeTheirTextColourAndMarginFromTheResources() {
        Application app = RuntimeEnvironment.getApplication();
        CommentUserBean user = new CommentUserBean();
        user.Uid = "7";
        user.Uname = "Mika";
        // The user's name is wrapped as a reply prefix, with one foreground span coloured from the
        // resource id passed in.
        SpannableStringBuilder reply = FaceConversionUtil.parseAppendAtName(app, user, R.color.colorPrimary);
        assertEquals("//@Mika:", reply.toString());
        ForegroundColorSpan[] colour = reply.getSpans(0, reply.length(), ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        // The expected value must match colorPrimary as the resources define it.
        assertEquals(0xFFFF6A2A, colour[0].getForegroundColor());

        MyToolBar bar = new MyToolBar(app);
        float density = app.getResources().getDisplayMetrics().density;
        // The margin is 18 dp turned into pixels and truncated by the int cast; at density 1.5
        // that is 27.
        assertEquals((int) (18 * density), ((Toolbar.LayoutParams) bar.tv_right2.getLayoutParams()).rightMargin);
    }
}
