package net.openvpn.openvpn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the VPN engine, which on a phone carries the device's traffic into the tunnel's
 * SOCKS port. It is not rebuilt here: it only records whether SSHCoreService has it running.
 */
public class OpenVPNService extends Service {

    public static boolean isRunning = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("ESTABLISH_SERVICE_BUILDER".equals(action)) {
            isRunning = true;
        } else if ("DESTROY_SERVICE_BUILDER".equals(action)) {
            isRunning = false;
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
