package dalraria.Incredible.mugen.sshsslopenvpn.service;

import static com.torrovex.betatest.Torrovex_pBoz_beta.Torrovex_4SfbB_EclipseStudio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.torrovex.betatest.Torrovex_pBoz_beta.Torrovex_0s4ZZ_EclipseStudio;

import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;
import net.openvpn.openvpn.OpenVPNService;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.ExtendedSSLSession;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SSHCoreServiceTest {

    private static final String LOOP = "127.0.0.1";
    private static final List<String> statuses = new ArrayList<>();
    private static final Torrovex_0s4ZZ_EclipseStudio LISTENER = new Torrovex_0s4ZZ_EclipseStudio() {
        public void Torrovex_RV() {}
        public void Torrovex_RV(String status) { statuses.add(status); }
    };
    private static SSLContext tls;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private final List<Closeable> closeables = new CopyOnWriteArrayList<>();
    private SshServer sshd;
    private ServerSocket echo;
    /** What the last front read before relaying (and the SNI it was given). */
    private volatile String head, sni;

    @Before
    public void setUp() throws Exception {
        statuses.clear();
        SSHCoreService.registerListener(LISTENER);
        MainApplication.Torrovex_RV_2().edit().putString("ping_server", LOOP).commit();
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost(LOOP);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((user, password, session) -> "pw".equals(password));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        echo = listen(new ServerSocket(0, 5, InetAddress.getByName(LOOP)), c -> pump(c, c));
    }

    @After
    public void tearDown() throws IOException {
        for (Closeable c : closeables) c.close();
        sshd.stop(true);
    }

    @Test
    public void eachModeConnectsThroughItsOwnPathAndStops() throws Exception {
        int ssh = sshd.getPort();
        tunnel(2, ssh, "", "");
        assertNull(head);
        // direct with a payload: sent first; the SSH library skips the server's reply line
        tunnel(2, front(false, 7, "HTTP/1.1 200 OK\r\n\r\n"), "PAYLOAD", "");
        assertEquals("PAYLOAD", head);
        tunnel(0, ssh, "", "" + front(false, -1, "HTTP/1.1 200 Connection established\r\n\r\n"));
        assertTrue(head, head.startsWith("CONNECT " + LOOP + ":" + ssh + " HTTP/1.1\r\n"));
        tunnel(1, front(true, 0, ""), "sni.test", "");
        assertEquals("sni.test", sni);
        tunnel(3, front(true, 7, ""), "PAYLOAD", "");
        assertEquals("PAYLOAD", head);
    }

    @Test
    public void wrongPasswordOrEmptyPortLeavesTheTunnelStopped() throws Exception {
        profile(2, "" + sshd.getPort(), "", "");
        MainApplication.Torrovex_IO().edit().putString(SSH_PASSWORD, "wrong").commit();
        start();
        await(() -> statuses.contains("Desconectado"));
        assertTrue(statuses.contains("Autenticação falhou"));
        assertFalse(SSHCoreService.running);
        assertTrue(refuses(1080));

        statuses.clear();
        profile(2, "", "", "");
        start();
        await(() -> statuses.contains("Desconectado"));
        assertFalse(SSHCoreService.running);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void droppedConnectionWaitsForNetworkThenReconnects() throws Exception {
        ServiceController<SSHCoreService> service = connect(2, sshd.getPort(), "", "");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        statuses.clear();
        sshd.getActiveSessions().forEach(session -> session.close(true));
        await(() -> statuses.contains("aguardando rede") && "Aguardando rede...".equals(notice()));

        shadowOf(cm).setActiveNetworkInfo(network);
        await(() -> statuses.contains("Conectado") && "Conectado".equals(notice()));
        assertTrue(statuses.contains("Reconectando"));
        vpn("ESTABLISH_SERVICE_BUILDER");
        echoesThroughSocks();
        stop(service);
    }

    /** START with this profile, connected, reaching the echo server through SOCKS; then STOP. */
    private void tunnel(int mode, int port, String payload, String proxyPort) throws Exception {
        stop(connect(mode, port, payload, proxyPort));
    }

    private ServiceController<SSHCoreService> connect(int mode, int port, String payload, String proxyPort)
            throws Exception {
        statuses.clear();
        profile(mode, "" + port, payload, proxyPort);
        ServiceController<SSHCoreService> service = start();
        await(() -> statuses.contains("Conectado") && shadowOf(app).peekNextStartedService() != null);
        assertTrue(SSHCoreService.running);
        assertEquals("Conectado", notice());
        vpn("ESTABLISH_SERVICE_BUILDER");
        assertTrue(OpenVPNService.isRunning);
        echoesThroughSocks();
        return service;
    }

    private void stop(ServiceController<SSHCoreService> service) throws Exception {
        statuses.clear();
        service.withIntent(new Intent(app, SSHCoreService.class).setAction("STOP")).startCommand(0, 2);
        await(() -> statuses.contains("Desconectado") && refuses(1080) && notice() == null);
        assertFalse(SSHCoreService.running);
        vpn("DESTROY_SERVICE_BUILDER");
        assertFalse(OpenVPNService.isRunning);
    }

    private void profile(int mode, String port, String payload, String proxyPort) {
        MainApplication.Torrovex_IO().edit().putString(SSH_HOST, LOOP).putString(SSH_PORT, port)
                .putString(SSH_USER, "user").putString(SSH_PASSWORD, "pw").putString(PAYLOAD, payload)
                .putString(PROXY_HOST, LOOP).putString(PROXY_PORT, proxyPort).putInt("VPNMod", mode).commit();
    }

    private ServiceController<SSHCoreService> start() {
        return Robolectric.buildService(SSHCoreService.class,
                new Intent(app, SSHCoreService.class).setAction("START")).create().startCommand(0, 1);
    }

    /** Runs the next intent the tunnel sent the VPN stand-in through it. */
    private void vpn(String action) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(action, intent.getAction());
        Robolectric.buildService(OpenVPNService.class, intent).create().startCommand(0, 1);
    }

    private CharSequence notice() {
        Notification n = shadowOf(nm).getNotification(123);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private void echoesThroughSocks() throws IOException {
        try (Socket s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(LOOP, 1080)))) {
            s.setSoTimeout(10000);
            s.connect(new InetSocketAddress(LOOP, echo.getLocalPort()), 10000);
            s.getOutputStream().write("ping".getBytes());
            assertEquals("ping", new String(s.getInputStream().readNBytes(4)));
        }
    }

    private static boolean refuses(int port) {
        try (Socket ignored = new Socket(LOOP, port)) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; statuses " + statuses, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A front on loopback (TLS or plain) that relays to the SSH server: it first reads n bytes, or up to
     * a blank line when n < 0, into head, and answers reply.
     */
    private int front(boolean useTls, int n, String reply) throws Exception {
        head = sni = null;
        ServerSocket server = useTls
                ? tls().getServerSocketFactory().createServerSocket(0, 5, InetAddress.getByName(LOOP))
                : new ServerSocket(0, 5, InetAddress.getByName(LOOP));
        return listen(server, c -> {
            if (useTls) for (SNIServerName name : ((ExtendedSSLSession) ((SSLSocket) c).getSession())
                    .getRequestedServerNames()) sni = ((SNIHostName) name).getAsciiName();
            InputStream in = c.getInputStream();
            StringBuilder read = new StringBuilder();
            for (int b; (n < 0 ? !read.toString().endsWith("\r\n\r\n") : read.length() < n) && (b = in.read()) >= 0; )
                read.append((char) b);
            head = read.toString();
            Socket ssh = new Socket(LOOP, sshd.getPort());
            c.getOutputStream().write(reply.getBytes());
            pump(c, ssh);
            pump(ssh, c);
        }).getLocalPort();
    }

    interface Serve { void accept(Socket connection) throws Exception; }

    private ServerSocket listen(ServerSocket server, Serve serve) {
        closeables.add(server);
        new Thread(() -> {
            try {
                while (true) serve.accept(server.accept());
            } catch (Exception closed) {
            }
        }).start();
        return server;
    }

    private void pump(Socket from, Socket to) {
        closeables.add(from);
        new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                from.close();
                to.close();
            } catch (IOException closed) {
            }
        }).start();
    }

    /** A server-side TLS context with a self-signed certificate that the JDK's keytool makes. */
    private static SSLContext tls() throws Exception {
        if (tls != null) return tls;
        File store = File.createTempFile("front", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "EC", "-dname", "CN=front", "-keystore", store.getPath(), "-storepass", "secret")
                .inheritIO().start();
        assertTrue(keytool.waitFor(60, TimeUnit.SECONDS));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(store, "secret".toCharArray()), "secret".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }
}
