/*
 * Drives the ProxySettings screen against a real ProxyService under Robolectric. Before each test
 * the service is created and its binder is registered, so the activity's bind call receives it.
 * open() writes the port preference and starts the activity. One test switches the proxy on with
 * the checkbox and checks the toast, notification 20140702 and the wake lock. It then checks that
 * CONNECT tunnelling and absolute-URI GET forwarding work on that port, and that unchecking the
 * box closes it again. The other test holds the port busy, so switching on must fail.
 */
package me.dawson.proxyserver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torrovex.betatest.Torrovex_EVm6_beta.HttpProxyServer;
import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;
import lorbelix.xyz.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProxySettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final InetAddress lo = InetAddress.getLoopbackAddress();
    private ServiceController<ProxyService> service;

    @Before
    public void bindProxyService() {
        Intent intent = new Intent(app, ProxyService.class);
        service = Robolectric.buildService(ProxyService.class, intent).create();
        // Robolectric hands this binder to any bindService call for ProxyService, so the activity
        // talks to the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class),
                service.get().onBind(intent));
    }

    @After
    public void stopProxy() {
        // The proxy server is a singleton that outlives the activity and service, so each test
        // stops it to free the port for the next test.
        HttpProxyServer.getInstance().stop();
    }

    private ProxySettings open(int port) {
        MainApplication.getTunnelPrefs().edit().putString("port", String.valueOf(port)).commit();
        ProxySettings activity = Robolectric.setupActivity(ProxySettings.class);
        // Idles the main looper so that pending work on the main thread, such as bind callbacks,
        // runs before the test reads the UI.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private BufferedReader reader(Socket s) throws Exception {
        s.setSoTimeout(5000);
        // ISO-8859-1 maps each byte to one char, so the lines read back are exactly what the proxy
        // sent.
        return new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
    }

    private String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    @Test
    public void checkingSharesTheConnectionAndUncheckingStopsIt() throws Exception {
        int port;
        // The port is found by binding port 0 and closing the socket, so it is free but unbound
        // when the proxy takes it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ServerSocket echo = new ServerSocket(0, 1, lo);
        new Thread(() -> {
            // Accepts a single connection and echoes it until EOF, which is enough for the one
            // CONNECT below.
            try (Socket s = echo.accept()) {
                s.getInputStream().transferTo(s.getOutputStream());
            } catch (Exception e) {
            }
        }).start();
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", ex -> {
            // The body echoes the request URI and the X-Test header, so "/a?b=1 t" proves the
            // proxy forwarded the path, the query and the custom header.
            byte[] body = (ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("X-Test")).getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            ProxySettings activity = open(port);
            ((CheckBox) activity.findViewById(R.id.cb_enable)).performClick();

            assertTrue(activity.isFinishing());
            assertEquals(app.getString(R.string.proxy_started), toastText());
            Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(20140702);
            // Matches zero or more "address:port " tokens, each followed by a space, all with the
            // chosen port; an empty text also passes.
            assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).matches("(\\S+:" + port + " )*"));
            // the finished screen unbinds, and the system destroys the service, which lets its wake lock go
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            service.destroy();
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

            try (Socket s = new Socket(lo, port)) {
                BufferedReader in = reader(s);
                OutputStream out = s.getOutputStream();
                // After a 200 status line and the blank line that ends the response, the socket is
                // a raw tunnel to the echo server.
                out.write(("CONNECT 127.0.0.1:" + echo.getLocalPort() + " HTTP/1.1\r\n\r\n").getBytes());
                assertTrue(in.readLine().startsWith("HTTP/1.1 200 "));
                assertEquals("", in.readLine());
                out.write("ping\n".getBytes());
                assertEquals("ping", in.readLine());
            }
            try (Socket s = new Socket(lo, port)) {
                BufferedReader in = reader(s);
                // An absolute-form request URI, as clients send to an HTTP proxy; the proxy must
                // pass on the path and the headers to the local server.
                s.getOutputStream().write(("GET http://127.0.0.1:" + http.getAddress().getPort()
                        + "/a?b=1 HTTP/1.1\r\nHost: x\r\nX-Test: t\r\n\r\n").getBytes());
                assertTrue(in.readLine().startsWith("HTTP/1.1 200"));
                String line;
                // Skips the response headers up to the blank line so that the next line is the
                // body.
                while (!(line = in.readLine()).isEmpty()) {
                }
                assertEquals("/a?b=1 t", in.readLine());
            }

            activity = open(port);
            CheckBox box = activity.findViewById(R.id.cb_enable);
            // The new activity must show the box checked, because the proxy is still running.
            assertTrue(box.isChecked());
            box.performClick();

            assertTrue(activity.isFinishing());
            assertEquals(app.getString(R.string.proxy_stopped), toastText());
            assertNull(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(20140702));
            // A refused connection raises ConnectException, which proves the listener has closed.
            try (Socket s = new Socket(lo, port)) {
                fail("port still open");
            } catch (ConnectException expected) {
            }
        } finally {
            http.stop(0);
            echo.close();
        }
    }

    @Test
    public void busyPortLeavesTheBoxUncheckedAndTetherOpensSettings() throws Exception {
        try (ServerSocket busy = new ServerSocket(0)) {
            // Keeping the socket open holds the port, so the proxy cannot bind it when the box is
            // clicked.
            ProxySettings activity = open(busy.getLocalPort());
            CheckBox box = activity.findViewById(R.id.cb_enable);
            box.performClick();

            assertFalse(box.isChecked());
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
            assertFalse(activity.isFinishing());
            assertEquals(app.getString(R.string.proxy_off), ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());

            activity.findViewById(R.id.WiFiTetherButton).performClick();
            // The tether button must launch the system's tethering settings screen.
            assertEquals("com.android.settings.TetherSettings",
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
