/*
 * A local HTTPS server answers every request with status 500 and counts the requests whose path
 * contains getconfig. The test starts the app into GuideActivity, waits for the network-error
 * toast and asserts that exactly three config requests were made. serverKey builds the server's
 * TLS context from a PKCS12 key store on the test class path, and the server is stopped in a
 * finally block even when an assertion fails.
 */
package com.raldazo.icartoon.ui;

import static org.junit.Assert.assertEquals;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.Start;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The first-run config fetch when the server fails. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GuideConfigTest {

    /** The server answers 500: the guide asks three times, then tells the user the network failed. */
    @Test
    public void failedConfigIsAskedThreeTimesThenReported() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverKey()));
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().contains("getconfig")) asked.incrementAndGet();
            // A response length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            Start start = new Start();
            start.launch();
            start.next(GuideActivity.class);
            String error = RuntimeEnvironment.getApplication().getString(R.string.msg_network_error);
            start.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), "the network error");
            // The count is read only after the toast has shown, so all the guide's tries have
            // already reached the server.
            assertEquals(3, asked.get());
        } finally {
            server.stop(0);
        }
    }

    private static SSLContext serverKey() throws Exception {
        char[] pass = "standin".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = GuideConfigTest.class.getResourceAsStream("/server.p12")) {
            store.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only the server's key managers are set; null trust managers and a null random source
        // leave the defaults in place.
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }
}
