package dalraria.Incredible.mugen.sshsslopenvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import dalraria.Incredible.mugen.sshsslopenvpn.service.SSHCoreService;
import lorbelix.xyz.R;
import me.dawson.proxyserver.ui.ProxySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void screenOpensAndReachesSettingsAndHostShare() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.settings).performClick();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("settings");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());

        activity.findViewById(R.id.hostshare).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxySettings.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startStoresTheProfileAndStartsTheTunnel() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.ssh_host)).setText("example.org");
        ((EditText) activity.findViewById(R.id.ssh_port)).setText("22");
        ((Spinner) activity.findViewById(R.id.tunnel_mode)).setSelection(2);

        activity.findViewById(R.id.start_stop).performClick();

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(SSHCoreService.class.getName(), started.getComponent().getClassName());
        assertEquals("START", started.getAction());
        assertEquals("example.org", MainApplication.Torrovex_RV_3().Torrovex_COOL());
        assertEquals("22", MainApplication.Torrovex_RV_3().Torrovex_XIAOMI());
        assertEquals(2, MainApplication.Torrovex_IO().getInt("VPNMod", 0));
    }
}
