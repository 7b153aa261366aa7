package com.raldazo.icartoon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.ui.GuideActivity;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.SelectSexActivity;
import com.raldazo.icartoon.ui.SelectTabActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.PrivacyPolicyDialog;
import com.raldazo.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program: the server replacement, then the launcher activity under Robolectric with the
 * app's own Application, through the screens of a first run and of a later run (data kept). For each
 * screen it writes target/start/NN-Activity.png and, in target/start/screens.txt, the activity and its
 * visible texts. Run by name only: mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    private static final File DIR = new File("target/start");
    private final StringBuilder report = new StringBuilder();
    private Start start;
    private int count;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void firstRunThenLaterRun() throws IOException {
        DIR.mkdirs();
        for (File old : DIR.listFiles()) old.delete();
        start = new Start();
        try {
            report.append("First run\n");
            screen(start.launch());
            GuideActivity guide = start.next(GuideActivity.class);
            start.waitFor(() -> Utils.getUserACache(guide).getAsObject("config"), "the config from the server");
            screen(guide);
            act("swipes to the second page");
            ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1, false);

            SelectSexActivity sex = start.next(SelectSexActivity.class);
            screen(sex);
            act("taps boy");
            start.click(sex, R.id.iv_boy);
            start.run(1500);
            screen(sex);
            act("taps \"" + ((TextView) sex.findViewById(R.id.btn_no)).getText() + "\"");
            start.click(sex, R.id.btn_no);

            SelectTabActivity channels = start.next(SelectTabActivity.class);
            start.run(1000);
            screen(channels);
            act("taps go");
            start.click(channels, R.id.btn_go);
            home(start.next(MainActivity.class));

            act("leaves the program");
            start.close();
            report.append("\nLater run\n");
            Activity activity = start.launch();
            for (int i = 0; i < 5 && !(activity instanceof MainActivity); i++) {
                screen(activity);
                activity = start.next();
            }
            home((MainActivity) activity);
            start.close();
        } finally {
            Files.write(new File(DIR, "screens.txt").toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The main screen with the home tab. The user agrees to the privacy policy the first time and taps
     * away a guide laid over the screen.
     */
    private void home(MainActivity main) throws IOException {
        start.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main"), "the home tab");
        start.run(3000);
        screen(main);
        for (Dialog dialog = shown(main), last = null; dialog != null && dialog != last; last = dialog, dialog = shown(main)) {
            act("closes " + dialog.getClass().getSimpleName());
            if (dialog instanceof PrivacyPolicyDialog) {
                dialog.findViewById(R.id.iv_select).performClick();
                dialog.findViewById(R.id.tv_ok).performClick();
            } else {
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            }
            start.run(500);
            screen(main);
        }
    }

    private void act(String what) {
        report.append("  > the user ").append(what).append('\n');
    }

    /** The first dialog showing over this activity, or null. */
    private static Dialog shown(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context != activity && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && context == activity) return dialog;
        }
        return null;
    }

    /** Writes the screen as it shows now, with the dialog showing over it. */
    private void screen(Activity activity) throws IOException {
        start.idle();
        String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Dialog dialog = shown(activity);
        // A picture that has just loaded fades in over 300 ms from the first frame that draws it, and the host draws no
        // frames of its own: a first frame is drawn and the fade let run before the screen is taken.
        decor.draw(canvas);
        if (dialog != null) dialog.getWindow().getDecorView().draw(canvas);
        start.run(400);
        bitmap.eraseColor(0);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            texts.add("[dialog " + dialog.getClass().getSimpleName() + "]");
            texts(window, texts);
        }
        try (OutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.append(name).append("  ").append(activity.getClass().getName()).append('\n');
        for (String text : texts) report.append("    ").append(text).append('\n');
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim().replace('\n', ' ');
            if (!text.isEmpty()) out.add(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
