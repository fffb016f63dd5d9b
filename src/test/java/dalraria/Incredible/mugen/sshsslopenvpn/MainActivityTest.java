/*
 * Runs MainActivity under Robolectric. The first test follows the settings and HostShare buttons.
 * The second presses Start and then Stop, hands each started-service intent to one SSHCoreService
 * that is built on first use, and checks the stored profile, the status text, the button label and
 * the service's notification. The activity is registered as the service's listener, so the checks
 * read the activity's own views after the main looper idles.
 */
package dalraria.Incredible.mugen.sshsslopenvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import dalraria.Incredible.mugen.sshsslopenvpn.service.SSHCoreService;
import lorbelix.xyz.R;
import me.dawson.proxyserver.ui.ProxySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void screenOpensAndReachesSettingsAndHostShare() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.settings).performClick();
        // Commits the show() transaction so findFragmentByTag can find the dialog.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("settings");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());

        activity.findViewById(R.id.hostshare).performClick();
        // The shadow records the started intent instead of launching the screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxySettings.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startAndStopRunTheTunnelServiceAndShowItsStatus() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // VPNTunMod 3 makes START show the connecting state without dialling out
        MainApplication.getTunnelPrefs().edit().putInt("VPNTunMod", 3).commit();
        ((EditText) activity.findViewById(R.id.ssh_host)).setText("example.org");
        ((EditText) activity.findViewById(R.id.ssh_port)).setText("22");
        ((Spinner) activity.findViewById(R.id.tunnel_mode)).setSelection(2);
        Button button = activity.findViewById(R.id.start_stop);
        TextView status = activity.findViewById(R.id.status);

        // The service is not running yet, so the click saves the fields and the mode and sends
        // START. Robolectric only records the intent, and runService then runs it.
        button.performClick();
        runService(shadowOf(activity).getNextStartedService(), "START");
        assertEquals("example.org", MainApplication.getProfile().getHost());
        assertEquals("22", MainApplication.getProfile().getPort());
        // Spinner position 2 is stored under "VPNMod".
        assertEquals(2, MainApplication.getTunnelPrefs().getInt("VPNMod", 0));
        assertEquals("Conectando...", status.getText().toString());
        assertEquals(activity.getString(R.string.stop), button.getText().toString());
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // The service posts notification 123 on the "ssh_notif" channel, and that channel must
        // exist.
        assertEquals("ssh_notif", shadowOf(nm).getNotification(123).getChannelId());
        assertNotNull(nm.getNotificationChannel("ssh_notif"));

        // running is now set, so this click sends STOP without saving the fields.
        button.performClick();
        runService(shadowOf(activity).getNextStartedService(), "STOP");
        assertEquals("Desconectado", status.getText().toString());
        assertEquals(activity.getString(R.string.start), button.getText().toString());
    }

    /**
     * Kept across both runService calls so STOP reaches the same service instance that handled
     * START; create runs only once.
     */
    private ServiceController<SSHCoreService> service;

    private void runService(Intent intent, String action) {
        // The intent must target SSHCoreService and carry the expected action.
        assertEquals(SSHCoreService.class.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        if (service == null) service = Robolectric.buildService(SSHCoreService.class, intent).create();
        // withIntent replaces the intent for this command, and startCommand passes flags 0 and
        // start id 1. The idle that follows runs the listener callbacks the service posts.
        service.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
