/*
 * Drives the settings dialog opened from MainActivity's settings button. Each check box must start
 * from, and write back to, the tunnel preferences, and each click shows an info-style toast with a
 * fixed text. Checking the DNS box opens a "DNS CUSTOMIZADO" dialog whose answer decides whether
 * DNSCUSTOM and both forwarder flags are stored.
 */
package com.torrovex.betatest.Torrovex_U8cL_beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import dalraria.Incredible.mugen.sshsslopenvpn.MainActivity;
import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;
import lorbelix.xyz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogFragmentTest {

    /**
     * The test sets this before click and answerDnsDialog use it.
     */
    private Dialog dialog;

    /**
     * Toggles a box, then checks the newest toast's text and that the toast holds the info icon
     * view, which marks the info style.
     */
    private void click(int box, String toast) {
        ((CheckBox) dialog.findViewById(box)).performClick();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
        assertEquals(toast, message.getText().toString());
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.infoView));
    }

    private void answerDnsDialog(String text) {
        // The most recent alert dialog is the DNS prompt opened by checking dnsp2.
        AlertDialog dns = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DNS CUSTOMIZADO", shadowOf(dns).getTitle().toString());
        ((EditText) shadowOf(dns).getView()).setText(text);
        dns.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs any work the positive button posts, such as its toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boxesShowAndStoreTheSettings() {
        SharedPreferences prefs = MainApplication.getTunnelPrefs();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // These are written after the activity starts but before the dialog opens, so the dialog
        // reads them when it opens. "checked" and "dnsp" stay unset, yet check2 shows checked and
        // dnsp2 unchecked, so their defaults differ.
        prefs.edit().putBoolean("ipv6", true).putBoolean("auto_logs_key", true).commit();
        activity.findViewById(R.id.settings).performClick();
        activity.getFragmentManager().executePendingTransactions();
        dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("settings")).getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((CheckBox) dialog.findViewById(R.id.check2)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.ipv62)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.dnsp2)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.log2)).isChecked());

        click(R.id.check2, "DESATIVADO");
        // Reading with a default of true proves that false was written, not that the key is
        // missing.
        assertFalse(prefs.getBoolean("checked", true));
        click(R.id.ipv62, "Ipv6 ON");
        assertFalse(prefs.getBoolean("ipv6", true));
        click(R.id.log2, "DESATIVADO");
        assertFalse(prefs.getBoolean("auto_logs_key", true));

        ((CheckBox) dialog.findViewById(R.id.dnsp2)).performClick();
        // Checking dnsp2 stores dnsp as true at once, before the DNS dialog is answered.
        assertTrue(prefs.getBoolean("dnsp", false));
        answerDnsDialog("");
        // An empty answer stores neither the address nor the forwarder flag.
        assertFalse(prefs.contains("DNSCUSTOM"));
        assertFalse(prefs.contains("dns_forwarder"));

        // Unchecking first, with "DNS OFF", lets the next click check the box again and open a
        // fresh DNS dialog.
        click(R.id.dnsp2, "DNS OFF");
        ((CheckBox) dialog.findViewById(R.id.dnsp2)).performClick();
        answerDnsDialog("8.8.8.8");
        // A non-empty answer stores the address and sets both forwarder flags, and its toast reads
        // "DNS ON".
        assertEquals("8.8.8.8", prefs.getString("DNSCUSTOM", ""));
        assertTrue(prefs.getBoolean("dns_forwarder", false));
        assertTrue(prefs.getBoolean("dns_forwarder_key", false));
        assertEquals("DNS ON", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString());

        click(R.id.dnsp2, "DNS OFF");
        // Unchecking sets dnsp and both forwarder flags to false rather than removing them.
        assertFalse(prefs.getBoolean("dnsp", true));
        assertFalse(prefs.getBoolean("dns_forwarder", true));
        assertFalse(prefs.getBoolean("dns_forwarder_key", true));
    }
}
