package dalraria.Incredible.mugen.sshsslopenvpn.service;

import static com.torrovex.betatest.Torrovex_pBoz_beta.TunnelProfile.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.torrovex.betatest.Torrovex_pBoz_beta.TunnelListener;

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
import org.robolectric.shadows.ShadowPowerManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SSHCoreServiceTest {

    private static final String LOOP = "127.0.0.1";
    /**
     * Static because the listener is static and is registered through a static method; it is
     * cleared before each phase so that await only sees statuses produced after that point.
     */
    private static final List<String> statuses = new ArrayList<>();
    private static final TunnelListener LISTENER = new TunnelListener() {
        public void onStateChanged() {}
        public void onStatusChanged(String status) { statuses.add(status); }
    };
    /**
     * Static so that openssl runs once per JVM, even though JUnit builds a new test instance for
     * each test.
     */
    private static boolean certMade;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    /**
     * Copy-on-write because pump threads add sockets while tearDown may be iterating the list.
     */
    private final List<Closeable> closeables = new CopyOnWriteArrayList<>();
    private SshServer sshd;
    private ServerSocket echo;
    /** What the last front read before relaying. */
    private volatile String head;

    @Before
    public void setUp() throws Exception {
        statuses.clear();
        SSHCoreService.registerListener(LISTENER);
        MainApplication.getDefaultPrefs().edit().putString("ping_server", LOOP).commit();
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost(LOOP);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Any user name passes if the password is "pw", which profile() stores; the wrong-password
        // test overwrites it to force a failure.
        sshd.setPasswordAuthenticator((user, password, session) -> "pw".equals(password));
        // Accepting all forwarding lets the SSH session open channels to the echo server for SOCKS
        // traffic.
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        // pump(c, c) copies a connection's input to its own output, which makes the server an
        // echo.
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
        // Connects straight to the SSH port, so no front runs and head keeps its initial null.
        tunnel(2, ssh, "", "");
        assertNull(head);
        // direct with a payload: sent first; the SSH library skips the server's reply line
        tunnel(2, front(null, 7, "HTTP/1.1 200 OK\r\n\r\n"), "PAYLOAD", "");
        // front was told to read exactly 7 bytes, so head holds only the payload and the SSH
        // stream that follows is relayed.
        assertEquals("PAYLOAD", head);
        // Arguments are evaluated first, so front() resets head before the tunnel starts; with n =
        // -1 it reads up to the blank line that ends the CONNECT request.
        tunnel(0, ssh, "", "" + front(null, -1, "HTTP/1.1 200 Connection established\r\n\r\n"));
        assertTrue(head, head.startsWith("CONNECT " + LOOP + ":" + ssh + " HTTP/1.1\r\n"));
        // only the SNI service of this TLS front relays to the SSH server
        tunnel(1, front("sni.test", 0, ""), "sni.test", "");
        // An empty SNI makes stunnel's only service connect straight to the plain front, which
        // reads the 7-byte payload after TLS is removed.
        tunnel(3, front("", 7, ""), "PAYLOAD", "");
        assertEquals("PAYLOAD", head);
    }

    @Test
    public void wrongPasswordEmptyPortOrStickyRestartLeavesTheTunnelStopped() throws Exception {
        profile(2, "" + sshd.getPort(), "", "");
        MainApplication.getTunnelPrefs().edit().putString(SSH_PASSWORD, "wrong").commit();
        start();
        await(() -> statuses.contains("Desconectado"));
        assertTrue(statuses.contains("Autenticação falhou"));
        assertFalse(SSHCoreService.running);
        // Port 1080 must be closed after the failed login, so no SOCKS listener is left behind.
        assertTrue(refuses(1080));
        // The wake lock taken for the attempt must be released on failure.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        statuses.clear();
        profile(2, "", "", "");
        start();
        await(() -> statuses.contains("Desconectado"));
        assertFalse(SSHCoreService.running);
        assertNull(shadowOf(app).getNextStartedService());

        // the system restarts the sticky service with no intent
        SSHCoreService restarted = Robolectric.buildService(SSHCoreService.class).create().get();
        // A null intent with startId 3 still returns START_STICKY but must not bring the tunnel
        // up.
        assertEquals(Service.START_STICKY, restarted.onStartCommand(null, 0, 3));
        assertFalse(SSHCoreService.running);
    }

    @Test
    public void droppedConnectionWaitsForNetworkThenReconnects() throws Exception {
        ServiceController<SSHCoreService> service = connect(2, sshd.getPort(), "", "");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Removing the active network means the service cannot reconnect at once after the drop,
        // so it has to report that it is waiting for the network.
        shadowOf(cm).setActiveNetworkInfo(null);
        statuses.clear();
        // Closing every session on the server side drops the tunnel without going through STOP.
        sshd.getActiveSessions().forEach(session -> session.close(true));
        await(() -> statuses.contains("aguardando rede") && "Aguardando rede...".equals(notice()));

        // Restoring the network should lead through "Reconectando" to "Conectado", with a new
        // ESTABLISH intent queued for the VPN.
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
        // Waiting for a queued started service as well ensures the ESTABLISH intent exists before
        // vpn() consumes it.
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
        // STOP goes through the same controller and service instance, with startId 2.
        service.withIntent(new Intent(app, SSHCoreService.class).setAction("STOP")).startCommand(0, 2);
        // Done only when the status says so, port 1080 is closed and notification 123 is gone.
        await(() -> statuses.contains("Desconectado") && refuses(1080) && notice() == null);
        assertFalse(SSHCoreService.running);
        vpn("DESTROY_SERVICE_BUILDER");
        assertFalse(OpenVPNService.isRunning);
    }

    private void profile(int mode, String port, String payload, String proxyPort) {
        // VPNMod picks the connection mode; the other keys are read as strings, so the port is
        // passed as text and may be empty.
        MainApplication.getTunnelPrefs().edit().putString(SSH_HOST, LOOP).putString(SSH_PORT, port)
                .putString(SSH_USER, "user").putString(SSH_PASSWORD, "pw").putString(PAYLOAD, payload)
                .putString(PROXY_HOST, LOOP).putString(PROXY_PORT, proxyPort).putInt("VPNMod", mode).commit();
    }

    private ServiceController<SSHCoreService> start() {
        return Robolectric.buildService(SSHCoreService.class,
                new Intent(app, SSHCoreService.class).setAction("START")).create().startCommand(0, 1);
    }

    /** Runs the next intent the tunnel sent the VPN stand-in through it. */
    private void vpn(String action) {
        // getNextStartedService removes the intent from the queue, so each call handles exactly
        // one intent, in the order it was sent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(action, intent.getAction());
        Robolectric.buildService(OpenVPNService.class, intent).create().startCommand(0, 1);
    }

    private CharSequence notice() {
        Notification n = shadowOf(nm).getNotification(123);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private void echoesThroughSocks() throws IOException {
        // Java's SOCKS Proxy makes the socket negotiate through port 1080 before it connects to
        // the echo server.
        try (Socket s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(LOOP, 1080)))) {
            s.setSoTimeout(10000);
            s.connect(new InetSocketAddress(LOOP, echo.getLocalPort()), 10000);
            s.getOutputStream().write("ping".getBytes());
            // readNBytes(4) blocks until all four bytes of "ping" arrive, or until the 10-second
            // timeout fails the test.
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
        // Polls for up to 30 seconds and idles the main looper on each pass, so work that the
        // service posts to the main thread can run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; statuses " + statuses, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A front on loopback that relays to the SSH server: it first reads n bytes, or up to a blank line when
     * n < 0, into head, and answers reply. With sni, Debian's stunnel takes the TLS in front of it; a
     * non-empty sni is the only name that reaches it.
     */
    private int front(String sni, int n, String reply) throws Exception {
        head = null;
        int plain = listen(new ServerSocket(0, 5, InetAddress.getByName(LOOP)), c -> {
            InputStream in = c.getInputStream();
            StringBuilder read = new StringBuilder();
            // Reads byte by byte so nothing past the header is consumed; for n = 7 and
            // "PAYLOAD..." it stops after "PAYLOAD", and any EOF ends the loop early.
            for (int b; (n < 0 ? !read.toString().endsWith("\r\n\r\n") : read.length() < n) && (b = in.read()) >= 0; )
                read.append((char) b);
            head = read.toString();
            // The SSH connection opens only after the header is read, so the consumed bytes never
            // reach the SSH server.
            Socket ssh = new Socket(LOOP, sshd.getPort());
            // The reply is written before relaying starts, so the client sees it ahead of the SSH
            // server's banner.
            c.getOutputStream().write(reply.getBytes());
            pump(c, ssh);
            pump(ssh, c);
        }).getLocalPort();
        return sni == null ? plain : stunnel(sni, plain);
    }

    private int stunnel(String sni, int to) throws Exception {
        int port = freePort();
        makeCert();
        // With an SNI, the default service points at a free port that nothing listens on, so only
        // a client presenting that SNI reaches the plain front.
        String conf = "foreground = yes\npid =\ncert = target/front.crt\nkey = target/front.key\n[front]\naccept = "
                + LOOP + ":" + port + "\nconnect = " + LOOP + ":" + (sni.isEmpty() ? to : freePort()) + "\n";
        if (!sni.isEmpty()) conf += "[sni]\nsni = front:" + sni + "\nconnect = " + LOOP + ":" + to + "\n";
        // Naming the file after its port keeps several fronts from overwriting one another's
        // configuration.
        Path file = Files.writeString(Path.of("target/front-" + port + ".conf"), conf);
        Process stunnel = new ProcessBuilder("stunnel", file.toString()).inheritIO().start();
        closeables.add(stunnel::destroy);
        // Returns only once stunnel accepts on its port; a connect made earlier would be refused.
        await(() -> !refuses(port));
        return port;
    }

    private static int freePort() throws IOException {
        // Port 0 lets the OS pick a free port; the socket is closed before the port is used, so
        // the port is only free at the time of the check.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName(LOOP))) {
            return free.getLocalPort();
        }
    }

    /** A self-signed certificate, target/front.crt, and its key, target/front.key, that openssl makes once. */
    private static void makeCert() throws Exception {
        if (certMade) return;
        Process openssl = new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-subj",
                "/CN=front", "-days", "1", "-keyout", "target/front.key", "-out", "target/front.crt").inheritIO().start();
        // Fails the test if openssl takes longer than 60 seconds, and then certMade stays false.
        assertTrue(openssl.waitFor(60, TimeUnit.SECONDS));
        certMade = true;
    }

    /**
     * Unlike Consumer, this interface lets handlers throw checked exceptions, which end the accept
     * loop.
     */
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
                // transferTo returns at end of stream; closing both sockets then passes the end to
                // the other side.
                from.getInputStream().transferTo(to.getOutputStream());
                from.close();
                to.close();
            } catch (IOException closed) {
            }
        }).start();
    }
}
