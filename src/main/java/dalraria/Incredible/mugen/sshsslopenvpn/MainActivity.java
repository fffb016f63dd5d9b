/*
 * Runs the launcher screen. onCreate fills seven text fields and the mode spinner from the tunnel
 * preferences. toggleTunnel either writes those values back and sends START to SSHCoreService, or
 * sends STOP when SSHCoreService.running is set. The activity registers itself as the service's
 * TunnelListener, so the button label follows the running flag and the status text follows the
 * status the service pushes. Two other buttons open the settings dialog and the HostShare screen.
 */
package dalraria.Incredible.mugen.sshsslopenvpn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrovex.betatest.Torrovex_U8cL_beta.SettingsDialogFragment;
import com.torrovex.betatest.Torrovex_pBoz_beta.TunnelListener;
import com.torrovex.betatest.Torrovex_pBoz_beta.TunnelProfile;

import dalraria.Incredible.mugen.sshsslopenvpn.service.SSHCoreService;
import me.dawson.proxyserver.ui.ProxySettings;

import lorbelix.xyz.R;

/**
 * The launcher screen: the SSH profile, the tunnel mode, Start/Stop, the tunnel's status, and the
 * ways to the settings dialog and HostShare.
 */
public class MainActivity extends Activity implements TunnelListener {

    /** The tunnel's state, written by SSHCoreService. */
    public static String tunnelStatus = "Desconectado";

    /**
     * FIELD_KEYS and FIELD_IDS are parallel: entry i of each names the same field, so both arrays
     * must keep the same order and length. fields takes its size from FIELD_IDS.
     */
    private static final String[] FIELD_KEYS = {
            TunnelProfile.SSH_HOST, TunnelProfile.SSH_PORT,
            TunnelProfile.SSH_USER, TunnelProfile.SSH_PASSWORD,
            TunnelProfile.PAYLOAD, TunnelProfile.PROXY_HOST,
            TunnelProfile.PROXY_PORT};
    private static final int[] FIELD_IDS = {
            R.id.ssh_host, R.id.ssh_port, R.id.ssh_user, R.id.ssh_password,
            R.id.payload, R.id.proxy_host, R.id.proxy_port};

    private SharedPreferences prefs;
    private final EditText[] fields = new EditText[FIELD_IDS.length];
    private Spinner modeSpinner;
    private TextView statusText;
    private Button startStopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // prefs must be set before the loop below reads it.
        prefs = MainApplication.getTunnelPrefs();

        for (int i = 0; i < fields.length; i++) {
            fields[i] = findViewById(FIELD_IDS[i]);
            fields[i].setText(prefs.getString(FIELD_KEYS[i], ""));
        }
        modeSpinner = findViewById(R.id.tunnel_mode);
        // "VPNMod" holds the spinner position; with nothing stored it is 0, the first mode.
        modeSpinner.setSelection(prefs.getInt("VPNMod", 0));
        statusText = findViewById(R.id.status);
        // tunnelStatus is static, so a recreated activity shows the last known status before the
        // service pushes a new one.
        statusText.setText(tunnelStatus);
        startStopButton = findViewById(R.id.start_stop);
        startStopButton.setOnClickListener(v -> toggleTunnel());
        findViewById(R.id.settings).setOnClickListener(
                v -> new SettingsDialogFragment().show(getFragmentManager(), "settings"));
        findViewById(R.id.hostshare).setOnClickListener(
                v -> startActivity(new Intent(this, ProxySettings.class)));

        // The single onStateChanged call sets the button label to match the current state on
        // opening, for example Stop when the tunnel is already running.
        SSHCoreService.registerListener(this);
        onStateChanged();
    }

    private void toggleTunnel() {
        if (SSHCoreService.running) {
            startService(new Intent(this, SSHCoreService.class).setAction("STOP"));
            return;
        }
        // Fields are saved only when starting, so edits made while the tunnel runs are stored only
        // at the next start. commit writes them before START is sent.
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < fields.length; i++) {
            editor.putString(FIELD_KEYS[i], fields[i].getText().toString());
        }
        editor.putInt("VPNMod", modeSpinner.getSelectedItemPosition()).commit();
        startService(new Intent(this, SSHCoreService.class).setAction("START"));
    }

    @Override
    public void onStateChanged() {
        // The running flag chooses the label: stop while the tunnel runs, start otherwise.
        startStopButton.setText(SSHCoreService.running ? R.string.stop : R.string.start);
    }

    @Override
    public void onStatusChanged(String status) {
        statusText.setText(status);
    }
}
