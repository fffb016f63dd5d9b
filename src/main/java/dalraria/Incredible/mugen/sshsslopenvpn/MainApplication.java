package dalraria.Incredible.mugen.sshsslopenvpn;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torrovex.betatest.Torrovex_pBoz_beta.TunnelProfile;

/**
 * Keeps the application context and hands out the app's preferences and the tunnel profile.
 */
public class MainApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /** The tunnel's preferences: modes, profile fields, settings and HostShare's "port". */
    public static SharedPreferences getTunnelPrefs() {
        return context.getSharedPreferences("tunnel", Context.MODE_PRIVATE);
    }

    /** The default preferences: ping_server, data_compression, show_notification, custom_update_url. */
    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A new profile read from the tunnel's preferences. */
    public static TunnelProfile getProfile() {
        return new TunnelProfile(getTunnelPrefs());
    }
}
