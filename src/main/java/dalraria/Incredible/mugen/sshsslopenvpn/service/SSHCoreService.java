/*
 * Runs an SSH tunnel as an Android service: a "START" intent builds a foreground notification and
 * posts a start message to controlHandler, which runs connectSsh on a worker thread, and on
 * success opens two port forwarders and starts OpenVPNService. connectSsh configures a proxy from
 * the "VPNMod" preference, connects, authenticates and then forwards ports. State changes travel
 * as stateHandler messages (3 connecting, 1 connected, 2 disconnected), which update the static
 * flags, the registered TunnelListeners and the notification. A dropped connection reaches
 * ConnectionWatcher, which either calls reconnectLoop or stopTunnel; a "STOP" intent tears
 * everything down through stopTunnel.
 */
package dalraria.Incredible.mugen.sshsslopenvpn.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import dalraria.Incredible.mugen.sshsslopenvpn.MainActivity;
import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;

import com.torrovex.betatest.Torrovex_6nPD_beta.NetworkUtils;
import com.torrovex.betatest.Torrovex_D7Vk_beta.TunnelLog;
import com.torrovex.betatest.Torrovex_QePD_beta.HttpProxyData;
import com.torrovex.betatest.Torrovex_QePD_beta.PayloadSslProxyData;
import com.torrovex.betatest.Torrovex_QePD_beta.SslProxyData;
import com.torrovex.betatest.Torrovex_U8cL_beta.SessionManager;
import com.torrovex.betatest.Torrovex_pBoz_beta.TunnelListener;
import com.torrovex.betatest.Torrovex_pBoz_beta.TunnelProfile;
import com.trilead.ssh2.Connection;
import com.trilead.ssh2.ConnectionMonitor;
import com.trilead.ssh2.DynamicPortForwarder;
import com.trilead.ssh2.InteractiveCallback;
import com.trilead.ssh2.KnownHosts;
import com.trilead.ssh2.LocalPortForwarder;
import com.trilead.ssh2.ServerHostKeyVerifier;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.openvpn.openvpn.OpenVPNService;

import lorbelix.xyz.R;

/**
 * Also acts as the InteractiveCallback passed to keyboard-interactive authentication, answering
 * password prompts from the profile.
 */
public class SSHCoreService extends Service implements InteractiveCallback {

    /**
     * Both are static, so they stay readable without a service instance. They are set only by
     * onStartCommand and stateHandler.
     */
    public static boolean running = false;
    public static boolean connected = false;

    private SharedPreferences vpnPrefs;
    private SharedPreferences settingsPrefs;
    /**
     * Connection and the two forwarders are replaced as a group by connectSsh and cleared together
     * by closeConnection.
     */
    private Connection connection = null;
    private LocalPortForwarder localForwarder = null;
    private DynamicPortForwarder dynamicForwarder = null;
    private Thread pingerThread = null;
    /**
     * Read once in onCreate from MainApplication; every connection attempt uses this same object.
     */
    private TunnelProfile profile;
    private PowerManager.WakeLock wakeLock;

    // -------------------- RECONNECT (LOOP INFINITO) --------------------
    private boolean reconnectLoopActive = false;
    /**
     * Together these three flags keep reconnectLoop single-entry and make ConnectionWatcher ignore
     * drops while a loop is running. Once stopRequested is set on STOP, no later reconnect loop
     * starts.
     */
    private volatile boolean stopRequested = false;
    private boolean reconnecting = false;

    // -------------------- NOTIFICAÇÃO / LISTENERS --------------------
    private static final String notifChannelId = "ssh_notif";
    private static final String notifChannelName = "SSH Notification";
    private static final String notifChannelDescription = "Notification showing if the SSH Protocol is running";
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * Used as a set: only the keys are iterated, and the stored value 1 is never read.
     */
    private static ConcurrentHashMap<TunnelListener, Object> listeners = new ConcurrentHashMap<>();
    /**
     * Bound to the thread that constructs the service, so listener callbacks posted here run on
     * that thread even when fired from worker threads.
     */
    private Handler mainHandler = new Handler();

    // -------------------- CONTROL HANDLER --------------------
    private Handler controlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 means start: it marks the state as connecting and launches connectAsync
            // unless "VPNTunMod" is 3. Any other code closes the connection on a new thread so the
            // handler thread is not blocked by socket shutdown.
            if (msg.what == 1) {
                stateHandler.sendEmptyMessage(3);
                if (vpnPrefs.getInt("VPNTunMod", 0) != 3) {
                    connectAsync();
                }
            } else {
                new Thread(SSHCoreService.this::closeConnection).start();
            }
        }
    };

    // -------------------- STATE HANDLER --------------------
    @SuppressLint("HandlerLeak")
    final Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 means connected, 3 connecting and 2 disconnected; all other codes fall
            // through with no effect.
            switch (msg.what) {
                case 1:
                    // Resets the reconnect marker on success, so a later failure calls stopTunnel
                    // instead of looping, unless a network wait sets it to "on" again.
                    if (vpnPrefs.getString("sshreconnect", "").equals("on")) {
                        vpnPrefs.edit().putString("sshreconnect", "off").commit();
                    }
                    running = true;
                    connected = true;
                    refreshListeners();
                    broadcastStatus("Conectado");
                    MainActivity.tunnelStatus = "CONECTADO";
                    updateNotification(R.drawable.ic_stat_vpn, "Conectado");
                    break;
                case 3:
                    running = true;
                    refreshListeners();
                    MainActivity.tunnelStatus = "CONECTANDO";
                    broadcastStatus("Conectando...");
                    updateNotification(R.drawable.ic_connection_icon, "Conectando...");
                    break;
                case 2:
                    running = false;
                    connected = false;
                    refreshListeners();
                    broadcastStatus("Desconectado");
                    MainActivity.tunnelStatus = "Desconectado";
                    logMessage("<b>Desconectado");
                    logMessage("<b>[START] serviço iniciado");
                    NetworkUtils.setUseIPv4(true);
                    hideNotification();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // -------------------- INIT --------------------
    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences and profile must be loaded here, before any intent arrives, because both
        // handlers and every later method read them without null checks.
        vpnPrefs = MainApplication.getTunnelPrefs();
        settingsPrefs = MainApplication.getDefaultPrefs();
        profile = MainApplication.getProfile();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Both bodies are empty, so calling either one has no effect.
     */
    public static void ignoreProfile(TunnelProfile profile) {}
    public static void ignoreContext(Context context) {}

    @Override
    public IBinder onBind(Intent intent) { return null; }

    // -------------------- START/STOP --------------------
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the system killed the service brings no intent.
        if (intent == null) return START_STICKY;
        // "START" and "STOP" are the only actions handled; any other action only returns
        // START_STICKY.
        switch (intent.getAction()) {
            case "START":
                // Clears any leftover reconnect marker, so a first connect failure stops the
                // tunnel instead of retrying.
                vpnPrefs.edit().putString("sshreconnect", "off").commit();
                acquireWakeLock();
                refreshListeners();
                SessionManager.getInstance().getSession().start();
                running = true;
                // The notification must be built here, because updateNotification and
                // hideNotification do nothing while notificationBuilder is null.
                showForegroundNotification(getTunnelLabel());
                logStartInfo();
                // Only posts message 1; the connection itself is made later on a worker thread
                // started from controlHandler.
                startConnection();
                break;
            case "STOP":
                releaseWakeLock();
                stopTunnel();
                // Set after stopTunnel returns. A reconnectLoop already waiting ends at its next
                // check, and ConnectionWatcher stops reacting to drops.
                stopRequested = true;
                break;
        }
        return START_STICKY;
    }

    private String getTunnelLabel() {
        int selectedSSH = vpnPrefs.getInt("VPNMod", 0);
        String modLabel = "";
        switch (selectedSSH) {
            case 0:
                modLabel = "HTTP Proxy ➔ SSH ";
                break;
            case 1:
                if (!profile.getHost().equals("127.0.0.1")) modLabel = "TLS/SSL ➔ SSH ";
                else modLabel = "SLOWDNS ";
                break;
            case 2:
                if (!profile.getHost().equals("127.0.0.1")) modLabel = "Direct SSH ";
                else modLabel = "SLOWDNS ";
                break;
            case 3:
                if (!profile.getHost().equals("127.0.0.1")) modLabel = "PAYLOAD/SSL ➔ SSH ";
                else modLabel = "SLOWDNS ";
                break;
        }
        return modLabel;
    }

// ==================== CONFIGURE PROXY ====================
private void configureProxy() {
    // Modes 1 to 3 route through the profile's own host and port, the same target given to
    // Connection, while mode 0 uses the separate proxy host and port. Any other mode leaves the
    // connection with no proxy.
    int selectedSSH = vpnPrefs.getInt("VPNMod", 0);
    try {
        switch (selectedSSH) {
            case 0: { // HTTP Proxy
                // The trailing false here and true in mode 2 are the only differences between the
                // two HttpProxyData setups besides the address; this service is passed as the
                // context.
                HttpProxyData proxyData =
                        new HttpProxyData(
                        profile.getProxyHost(),
                        Integer.parseInt(profile.getProxyPort()),
                        null,
                        null,
                        profile.getPayload(),
                        false,
                        this);
                connection.setProxyData(proxyData);
                break;
            }
            case 1: { // TLS/SSL
                SslProxyData sslProxyData =
                        new SslProxyData(
                                profile.getHost(),
                                Integer.parseInt(profile.getPort()),
                                profile.getPayload());
                connection.setProxyData(sslProxyData);
                break;
            }
            case 2: { // Direct SSH
                // With no payload, Direct SSH returns without setting a proxy and the connection
                // goes straight to the host.
                String proxy = profile.getPayload();
                if (proxy == null) return;
                HttpProxyData proxyData =
                        new HttpProxyData(
                        profile.getHost(),
                        Integer.parseInt(profile.getPort()),
                        null,
                        null,
                        proxy,
                        true,
                        this);
                connection.setProxyData(proxyData);
                break;
            }
            case 3: { // Payload/SSL
                PayloadSslProxyData payloadSslProxyData =
                        new PayloadSslProxyData(
                                profile.getHost(),
                                Integer.parseInt(profile.getPort()),
                                profile.getPayload());
                connection.setProxyData(payloadSslProxyData);
                break;
            }
        }
    } catch (Exception e) {
        // Logs, then rethrows so connectSsh's catch returns false; a non-numeric port arrives here
        // as a NumberFormatException from parseInt.
        logMessage((selectedSSH == 0 ? "Proxy Error: " : "Proxy Erro: ") + e.getMessage());
        throw e;
    }
}

    /**
     * Appends a message to the log.
     *
     * @param message log text
     */
    private void logMessage(String message) {
        TunnelLog.log(message);
    }

    private boolean setupForwarders() {
        try {
            // Local port 8053 is forwarded through the SSH session to the "ping_server" host on
            // port 80, and a dynamic forwarder listens on 1080. Any failure is logged and returns
            // false, which connectSsh passes back as a failed connect.
            int localPort = 8053;

            localForwarder = connection.createLocalPortForwarder(localPort, settingsPrefs.getString("ping_server", "clients3.google.com"), 80);
            dynamicForwarder = connection.createDynamicPortForwarder(1080);

            logMessage("Forward Successo");
            return true;
        } catch (Exception e) {
            logMessage(e.toString());
            return false;
        }
    }

    private void startConnection() {
        // Posting instead of connecting directly lets reconnectLoop and onStartCommand share one
        // path through controlHandler, which also sends the connecting state.
        controlHandler.sendEmptyMessage(1);
    }

    // -------------------- RECONNECT (LOOP INFINITO) --------------------
    private void reconnectLoop() {
        // Returns at once if a loop is already active or a stop was requested, so concurrent
        // connection drops start at most one loop.
        if (reconnecting || stopRequested || reconnectLoopActive) return;
        reconnectLoopActive = true;
        // Blocks the calling thread, either the connectAsync worker or the connection monitor's
        // thread, for one second before the first check.
        try { Thread.sleep(1000); } catch (InterruptedException e) { reconnectLoopActive = false; return; }

        // Each pass with a network posts a start message and returns. Without a network it sleeps
        // 5 × 300 = 1500 ms and checks again, until a network appears or STOP sets stopRequested.
        while (!stopRequested) {
            int multiplier = 5;

            if (NetworkUtils.isNetworkAvailable(SSHCoreService.this)) {
                multiplier = 3;
                reconnecting = true;
                logMessage("<b>Reconectando...");
                broadcastStatus("Reconectando");
                updateNotification(R.drawable.ic_connection_icon, "Reconectando...");

                try {
                    // Only queues message 1, so the flags are cleared before the new attempt runs;
                    // if that attempt fails, connectAsync may enter this loop again.
                    startConnection();
                    reconnecting = false;
                    reconnectLoopActive = false;
                    return;
                } catch (Exception e) {
                    logMessage("<b>Desconectado");
                    reconnecting = false;
                }
            } else {
                // Marks that a network wait happened, so the next failed connectAsync retries
                // through this loop instead of calling stopTunnel.
                if (vpnPrefs.getString("sshreconnect", "").equals("off")) {
                    vpnPrefs.edit().putString("sshreconnect", "on").commit();
                }
                logMessage("Aguardando rede ultilizavel...");
                broadcastStatus("aguardando rede");
                updateNotification(R.drawable.ic_stat_vpn_offline, "Aguardando rede...");
            }

            // The multiplier is 3 only on a pass whose start attempt threw, giving 900 ms before
            // the next try.
            try { Thread.sleep(multiplier * 300); } catch (InterruptedException e) { reconnectLoopActive = false; return; }
        }
        reconnectLoopActive = false;
    }

    // -------------------- CLOSE CONNECTION --------------------
    private synchronized void closeConnection() {
        // Synchronized so the worker thread from controlHandler and connectSsh cannot tear down
        // the same fields at once. The forwarders are closed before the connection that carries
        // them, and each field is set to null so a second call does nothing.
        if (dynamicForwarder != null) {
            try { dynamicForwarder.close(); dynamicForwarder = null; } catch (Exception ignore){}
        }
        if (localForwarder != null) {
            try { localForwarder.close(); localForwarder = null; } catch (Exception ignore){}
        }
        // Closing here with the user-request reason is the drop that ConnectionWatcher ignores.
        if (connection != null) { connection.close(); connection = null; }
        if (pingerThread != null) { logMessage("Stopping Pinger"); pingerThread.interrupt(); pingerThread = null; }
    }

    @Override
    public String[] replyToChallenge(String name, String instruction, int numPrompts, String[] prompt, boolean[] echo) {
        // Any prompt whose text contains "password", in any case, gets the profile password; all
        // other entries stay null. For example, prompts {"Password: ", "OTP"} give {password,
        // null}.
        String[] responses = new String[numPrompts];
        for (int i = 0; i < numPrompts; i++) {
            if (prompt[i].toLowerCase().contains("password")) responses[i] = profile.getPassword();
        }
        return responses;
    }

    // -------------------- WAKELOCK --------------------
    private void acquireWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off. If acquiring it
            // fails, only a debug log is written and wakeLock may stay null.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::SOCKS");
            wakeLock.acquire();
        } catch (Exception e) { Log.d("WAKELOCK", e.getMessage()); }
    }

    private void releaseWakeLock() {
        // The isHeld check lets stopTunnel and the STOP branch both call this without releasing
        // twice.
        if (wakeLock != null && wakeLock.isHeld()) { Log.e("WAKELOCK", "is disabled"); wakeLock.release(); }
    }

    // -------------------- LOG START INFO --------------------
    private void logStartInfo() {
        // Forces IPv4 before reading the local address, so the logged IP comes from that setting.
        NetworkUtils.setUseIPv4(true);
        logMessage(String.format("Local IP: %s",
                NetworkUtils.getLocalIpAddress()));
        logMessage("<b>Tipo de tunnel </b>" + getTunnelType());
        logMessage("<b>[START] serviço iniciado");
        logMessage("Listando configuração");
        logMessage("Iniciando serviço de Tunnel");
        if (settingsPrefs.getBoolean("data_compression", true)) logMessage("Compressão SSH ativada");
    }

    public static PendingIntent createMainPendingIntent(Context context) {
        // FLAG_UPDATE_CURRENT reuses the same request code 0, so repeated calls refresh one
        // PendingIntent that opens MainActivity.
        return PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private String getTunnelType() {
        // Adds "(Custom Tweak)" when the "Info" preference contains "Custom Payload". Mode 4 is
        // labeled here, while getTunnelLabel returns an empty string for it.
        String info = vpnPrefs.getString("Info", "");
        String tweak = "";
        String sshTun = "";
        if (info.contains("Custom Payload")) tweak = "(Custom Tweak)";
        int selectedSSH = vpnPrefs.getInt("VPNMod", 0);
        switch (selectedSSH) {
            case 0: sshTun = "HTTP Proxy ➔ SSH " + tweak; break;
            case 1:
                if (!profile.getHost().equals("127.0.0.1"))
                    sshTun = "TLS/SSL ➔ SSH " + tweak;
                else sshTun = "SLOWDNS " + tweak;
                break;
            case 2:
                if (!profile.getHost().equals("127.0.0.1"))
                    sshTun = "Direct SSH " + tweak;
                else sshTun = "SLOWDNS " + tweak;
                break;
            case 3:
                if (profile.getHost().equals("127.0.0.1"))
                    sshTun = "SLOWDNS " + tweak;
                else sshTun = "PAYLOAD/SSL ➔ SSH " + tweak;
                break;
            case 4: sshTun = "PAYLOAD/SSL ➔ SSH " + tweak; break;
        }
        return sshTun;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyCompatOptions(int flag, Notification.Builder builder) {
        // The calls go through reflection and run only for a nonzero priority; a missing method is
        // logged and the builder stays unchanged.
        if (flag != 0) {
            try {
                builder.getClass().getMethod("setPriority", int.class).invoke(builder, flag);
                builder.getClass().getMethod("setUsesChronometer", boolean.class).invoke(builder, true);
            } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException |
                     IllegalAccessException e) { logMessage(e.getMessage()); }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyCategory(Notification.Builder builder, String category) {
        builder.setCategory(category);
        builder.setLocalOnly(true);
    }

    private void hideNotification() {
        if (settingsPrefs.getBoolean("show_notification", true) && notificationBuilder != null) {
            // Runs on a new thread. DETACH (or false before Android N) leaves the notification
            // posted, so cancel(123) is what removes it.
            new Thread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(STOP_FOREGROUND_DETACH);
                else stopForeground(false);
                notificationManager.cancel(123);
            }).start();
        }
    }

    private void updateNotification(int id, String text) {
        if (settingsPrefs.getBoolean("show_notification", true) && notificationBuilder != null) {
            // Each text that contains "Conectado" also sets the ticker.
            if (text.contains("Conectado")) notificationBuilder.setTicker("Conectado");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationBuilder.setSmallIcon(id);
                notificationBuilder.setColor(Notification.COLOR_DEFAULT);
            } else notificationBuilder.setSmallIcon(id);
            notificationBuilder.setContentText(text);
            // The same id 123 is used by notify, cancel and startForeground, so each call replaces
            // the one ongoing notification.
            notificationManager.notify(123, notificationBuilder.getNotification());
            startForeground(123, notificationBuilder.getNotification());
        }
    }

    private void controlVpnService(boolean isEnabled) {
        try {
            if (isEnabled) {
                // Called only after SSH succeeds, so the VPN service is built on top of a tunnel
                // that is already up.
                startService(new Intent(this, OpenVPNService.class).setAction("ESTABLISH_SERVICE_BUILDER"));
            } else {
                // Skips the destroy intent when OpenVPNService reports it is not running, so
                // stopping does not start that service just to end it.
                if (!OpenVPNService.isRunning) return;
                startService(new Intent(this, OpenVPNService.class).setAction("DESTROY_SERVICE_BUILDER"));
            }
        } catch (Exception e) { logMessage("Algo deu errado no serviço vpn."); }
    }

    private void connectAsync() {
        new Thread(() -> {
            // Runs on a new thread because connectSsh blocks on network I/O and sleeps.
            stateHandler.sendEmptyMessage(3);
            // On failure the "sshreconnect" marker decides: "on", set during a network wait,
            // retries via reconnectLoop; otherwise the tunnel stops.
            if (connectSsh()) {
                logMessage("<b>Conectado");
                stateHandler.sendEmptyMessage(1);
                controlVpnService(true);
            } else if (vpnPrefs.getString("sshreconnect", "").equals("on"))
                reconnectLoop();
            else stopTunnel();
        }).start();
    }

    private void authenticate() {
        try {
            // Tries "none" first, then password if the server offers it, then
            // keyboard-interactive. Nothing is returned; connectSsh reads isAuthenticationComplete
            // to learn the outcome, and exceptions are only logged.
            if (connection.authenticateWithNone(profile.getUser())) {
                logMessage("nenhuma autenticação");
                return;
            }
            if (connection.isAuthMethodAvailable(profile.getUser(), "password")) {
                logMessage("Username: " + profile.getUser());
                broadcastStatus("Autenticando...");
                updateNotification(R.drawable.ic_stat_vpn_empty_halo, "Autenticando...");
                if (connection.authenticateWithPassword(profile.getUser(), profile.getPassword())) {
                    logMessage("Autenticando com senha");
                    return;
                }
            }
            // Prompts in this exchange are answered by replyToChallenge on this service.
            if (connection.isAuthMethodAvailable(profile.getUser(), "keyboard-interactive")) {
                if (connection.authenticateWithKeyboardInteractive(profile.getUser(), this)) return;
            }
        } catch (Exception e) { logMessage("Algo deu errado na autenticação."); }
    }

    private void showForegroundNotification(String notifTitle) {
        // Builds only once per service instance; later START intents leave the existing builder
        // and title in place.
        if (settingsPrefs.getBoolean("show_notification", true) && notificationBuilder == null) {
            PendingIntent main = createMainPendingIntent(this);
            // Uses low channel importance, while PRIORITY_MAX is applied below through reflection
            // for builders that are not channel based.
            notificationBuilder = com.torrovex.betatest.Torrovex_TwhC_beta.NotificationHelper.createBuilder(
                    this, notificationManager, false, false,
                    NotificationManager.IMPORTANCE_LOW, notifChannelId, notifChannelName, notifChannelDescription);
            notificationBuilder.setContentIntent(main);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationBuilder.setSmallIcon(R.drawable.ic_launcherz);
                notificationBuilder.setColor(Notification.COLOR_DEFAULT);
            } else notificationBuilder.setSmallIcon(R.drawable.ic_launcherz);
            notificationBuilder.setContentTitle(notifTitle + " | " + getString(R.string.app_name))
                    .setContentText("Status: Initialize SSH")
                    .setAutoCancel(true).setOngoing(true)
                    .setWhen(new Date().getTime());
            // Both calls are guarded by SDK level because the methods they use arrived in those
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) applyCompatOptions(Notification.PRIORITY_MAX, notificationBuilder);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) applyCategory(notificationBuilder, "service");
            notificationManager.notify(123, notificationBuilder.getNotification());
            startForeground(123, notificationBuilder.getNotification());
        }
    }

    /**
     * Any code other than 1 makes controlHandler close the connection on a separate thread.
     */
    private void disconnect() { controlHandler.sendEmptyMessage(0); }

    private void refreshListeners() {
        // Posted to mainHandler so listeners always run on that thread; each listener registered
        // at that moment gets onStateChanged.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<TunnelListener, Object> entry : listeners.entrySet()) {
                    entry.getKey().onStateChanged();
                }
            }
        });
    }

    public static void registerListener(TunnelListener listener) {
        // Repeat registration of the same listener leaves the map unchanged.
        if (!listeners.containsKey(listener)) listeners.put(listener, 1);
    }

    public void stopTunnel() {
        // Order: session stop and state 2 go out first, so listeners see "Desconectado" before the
        // connection closes asynchronously via disconnect. stopSelf and the VPN shutdown follow.
        releaseWakeLock();
        SessionManager.getInstance().getSession().stop();
        stateHandler.sendEmptyMessage(2);
        disconnect();
        stopSelf();
        controlVpnService(false);
    }

    public void broadcastStatus(String status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<TunnelListener, Object> entry : listeners.entrySet())
                    entry.getKey().onStatusChanged(status);
            }
        });
    }

    /**
     * Returns true only when authentication completes and both forwarders open. Every exception,
     * including proxy setup or connect failure, returns false without the "invalid password" log.
     */
    public boolean connectSsh() {
        try {
            // Drops any previous session and forwarders, so a reconnect never holds two
            // connections.
            closeConnection();
            connection = new Connection(profile.getHost(), Integer.parseInt(profile.getPort()));
            // Must run before connect, because the proxy data decides how the socket is opened.
            configureProxy();
            connection.setCompression(settingsPrefs.getBoolean("data_compression", true));
            connection.addConnectionMonitor(new ConnectionWatcher());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ProxyInfo defaultProxy = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getDefaultProxy();
                if (defaultProxy != null)
                    logMessage("<b>Proxy:</b> " + String.format("%s:%d", defaultProxy.getHost(), defaultProxy.getPort()));
            }

            // Connect timeout 10 s and key-exchange timeout 20 s, in milliseconds.
            connection.connect(new FingerprintVerifier(), 10000, 20000);
            // The bound i < 1 allows a single authenticate call followed by a one-second sleep.
            for (int i = 0; !connection.isAuthenticationComplete() && i < 1; i++) {
                authenticate();
                Thread.sleep(1000);
            }

            // Forwarders are opened only on an authenticated connection; otherwise control falls
            // through to the authentication-failed status.
            if (connection.isAuthenticationComplete()) return setupForwarders();
        } catch (Exception e) { return false; }
        logMessage("Não é possível autenticar - senha inválida");
        broadcastStatus("Autenticação falhou");
        return false;
    }

    public class FingerprintVerifier implements ServerHostKeyVerifier {
        /**
         * Logs the hex fingerprint and algorithm and returns true for every key, so connect
         * continues whatever key the server presents.
         */
        public boolean verifyServerHostKey(String hostname, int port, String serverHostKeyAlgorithm, byte[] serverHostKey) {
            String fingerprint = KnownHosts.createHexFingerprint(serverHostKeyAlgorithm, serverHostKey);
            logMessage("Host Fingerprint: " + fingerprint);
            logMessage("Using Algorithm: " + serverHostKeyAlgorithm);
            return true;
        }
    }

    class ConnectionWatcher implements ConnectionMonitor {
        public void connectionLost(Throwable reason) {
            // Drops are ignored while a reconnect is running or a stop was requested, so closing
            // the connection during those phases does not start a second loop.
            if (!reconnecting && !stopRequested && !reconnectLoopActive) {
                if (reason != null) {
                    String message = String.valueOf(reason.getMessage());
                    // String.valueOf turns a null message into "null", so the contains checks
                    // below never throw. Connect-phase problems are left to connectSsh's false
                    // result, and user-requested closes come from closeConnection.
                    if (message.contains("There was a problem during connect")) return;
                    if (message.contains("Closed due to user request")) return;
                    // A connect timeout stops the tunnel instead of retrying; every other loss
                    // with a reason enters reconnectLoop on this callback's thread.
                    if (message.contains("The connect timeout expired")) { stopTunnel(); return; }
                    reconnectLoop();
                } else stopTunnel();
            }
        }

        public void onReceiveInfo(int id, String message) {
            // Only info id 101 is logged, with newlines removed so the text stays on one log line.
            if (id == 101) logMessage("<b>Server Message:</b><br>" + message.replace("\n", ""));
        }
    }
}
