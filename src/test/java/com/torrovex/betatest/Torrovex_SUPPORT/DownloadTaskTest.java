/*
 * Tests DownloadTask against two loopback servers, one plain HTTP and one HTTPS, that share a
 * single handler. The handler records the method and URI in received, holds /slow requests until
 * release is counted down, and answers "first\nsecond\n". run and await execute a task and idle
 * the main looper until the callback writes result as "success …", "cancel" or "error …". The
 * HTTPS server uses a self-signed certificate made once per JVM and installed as
 * HttpsURLConnection's default socket factory.
 */
package com.torrovex.betatest.Torrovex_SUPPORT;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;
import net.openvpn.openvpn.Util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One-shot latch. It is counted down in stopServer as well, so a handler waiting on /slow is
     * never left blocked for its 10 s.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private HttpsServer secure;
    /**
     * Static, so keytool runs once per test JVM and every test after the first reuses the cached
     * context.
     */
    private static SSLContext tls;
    private String base;
    /**
     * volatile because the handler writes it on the server's threads while the test thread reads
     * it.
     */
    private volatile String received;
    /**
     * Stays null until a callback fires; run and await reset it and poll it.
     */
    private String result;

    private final DownloadTask.Callback callback = new DownloadTask.Callback() {
        public void onSuccess(String response) { result = "success " + response; }
        public void onCancel() { result = "cancel"; }
        public void onError(String error) { result = "error " + error; }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer s : new HttpServer[] {server, secure}) s.createContext("/", ex -> {
            received = ex.getRequestMethod() + " " + ex.getRequestURI();
            if (ex.getRequestURI().getPath().equals("/slow")) {
                try { release.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            }
            byte[] body = "first\nsecond\n".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        secure.start();
        base = "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Counting down before stop(0) lets a handler held on /slow finish, since stop(0) does not
        // wait for open exchanges.
        release.countDown();
        server.stop(0);
        secure.stop(0);
    }

    /** TLS with a self-signed certificate for 127.0.0.1 that keytool makes once, and that the task's HTTPS trusts. */
    private static SSLContext tls() throws Exception {
        if (tls != null) return tls;
        char[] pass = "secret".toCharArray();
        // A fresh file name on each run means keytool never finds an existing keystore that
        // already holds the alias "update".
        String file = "target/update-" + System.nanoTime() + ".p12";
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "update", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "1", "-storetype", "PKCS12", "-keystore", file, "-storepass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust store is the same keystore, so the self-signed certificate is its own trust
        // anchor.
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // The default is set for the whole process, so the HTTPS request the task opens trusts
        // this certificate without any change to the task.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return tls = context;
    }

    /**
     * result is reset first so a result left by an earlier call is not read as this one's.
     */
    private String run(DownloadTask task) throws InterruptedException {
        result = null;
        task.execute();
        return await();
    }

    private String await() throws InterruptedException {
        // Gives up after 10 s and then returns null.
        long deadline = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            // idle runs the main-looper work the task posts, which is where the callback is
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void postsAndHandsTheJoinedLinesOn() throws Exception {
        // "success firstsecond" shows the two response lines joined with no separator, and
        // received shows the request went out as a POST.
        assertEquals("success firstsecond", run(new DownloadTask(context, "http://" + base + "/update", callback)));
        assertEquals("POST /update", received);

        // without a scheme the stored update host is fetched over TLS
        MainApplication.getDefaultPrefs().edit().putString(Util.custom_update_url,
                "127.0.0.1:" + secure.getAddress().getPort() + "/stored").commit();
        // received holds the path from the stored value, /stored, not the "update" argument.
        assertEquals("success firstsecond", run(new DownloadTask(context, "update", callback)));
        assertEquals("POST /stored", received);
    }

    @Test
    public void failureGivesErrorAndCancelGivesCancel() throws Exception {
        // Binding port 0 and closing the socket gives a port with no listener, so the connection
        // fails; "error error" means onError received the string "error".
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertEquals("error error", run(new DownloadTask(context, "http://127.0.0.1:" + closed + "/", callback)));

        DownloadTask task = new DownloadTask(context, "http://" + base + "/slow", callback);
        result = null;
        task.execute();
        // The task is cancelled while the server still holds /slow. release then lets the server
        // answer, yet the callback must report cancel rather than success.
        task.cancel(false);
        release.countDown();
        assertEquals("cancel", await());
    }
}
