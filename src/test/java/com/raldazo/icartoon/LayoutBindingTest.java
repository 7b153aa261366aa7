package com.raldazo.icartoon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.ui.circle.TopicEssenceFragment;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.novel.ui.detail.NovelDetailActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Screens opened as the program opens them inflate their layouts, and their *_ViewBinding finds
 * every view it binds: a user's home, a novel's detail and the essence page of a circle topic (a
 * fragment; BaseFragment logs a failed bind, so the fields are checked one by one).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LayoutBindingTest {

    @Test
    public void screensFindEveryViewTheirBindingLooksUp() throws Exception {
        Start start = new Start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UserHomeUpActivity.startActivity(from, "7");
        assertBound(start.next(UserHomeUpActivity.class));

        NovelDetailActivity.startActivity(from, 12);
        assertBound(start.next(NovelDetailActivity.class));

        TopicDetailActivity.startActivity(from, 5, 1);
        TopicDetailActivity topic = start.next(TopicDetailActivity.class);
        assertBound(topic);
        assertBound(start.waitFor(() -> essence(topic), "the essence page"));
        start.close();
    }

    /**
     * ARouter keeps the Application it was started with in static fields, and App.onCreate starts it
     * only while it is not started; the next test class has an Application of its own.
     */
    @After
    public void releaseRouter() {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
    }

    private static Fragment essence(TopicDetailActivity topic) {
        for (Fragment f : topic.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicEssenceFragment && f.getView() != null) return f;
        }
        return null;
    }

    /** Every field that the screen's *_ViewBinding constructor sets holds a view. */
    private static void assertBound(Object screen) throws Exception {
        List<String> names = boundFields(screen.getClass());
        assertFalse(screen.getClass().getSimpleName() + " binds nothing", names.isEmpty());
        for (String name : names) {
            assertNotNull(screen.getClass().getSimpleName() + "." + name, field(screen.getClass(), name).get(screen));
        }
    }

    private static List<String> boundFields(Class<?> screen) throws IOException {
        String owner = screen.getName().replace('.', '/');
        List<String> names = new ArrayList<>();
        try (InputStream in = screen.getClassLoader().getResourceAsStream(owner + "_ViewBinding.class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                    return !"<init>".equals(method) ? null : new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitFieldInsn(int opcode, String type, String name, String fieldDesc) {
                            if (opcode == Opcodes.PUTFIELD && type.equals(owner) && !names.contains(name)) names.add(name);
                        }
                    };
                }
            }, ClassReader.SKIP_DEBUG);
        }
        return names;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
