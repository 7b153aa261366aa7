package com.raldazo.icartoon;

import dalvik.system.DexFile;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's dex file. On the JVM the application's code is the class path folder (or jar) holding its
 * Application class, so a dex file's entries are the classes found there. ARouter scans the app's dex
 * this way for its generated route tables; Robolectric has no dex to open. Registered in
 * robolectric.properties.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        Class<?> app = RuntimeEnvironment.getApplication().getClass();
        String file = app.getName().replace('.', '/') + ".class";
        URL url = app.getClassLoader().getResource(file);
        List<String> names;
        if ("jar".equals(url.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                names = jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).map(ShadowDexFile::name)
                        .collect(Collectors.toList());
            }
        } else {
            String path = Paths.get(url.toURI()).toString();
            Path root = Paths.get(path.substring(0, path.length() - file.length()));
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(p -> root.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class"))
                        .map(ShadowDexFile::name).collect(Collectors.toList());
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static String name(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
