/*
 * Shows a dialog of four checkboxes that mirror boolean flags in the tunnel preferences, and
 * writes each flag back as soon as its box changes. onCreateDialog inflates the layout and seeds
 * every box from its stored value before attaching the listeners, so that initial setChecked calls
 * trigger no writes or toasts. Ticking the DNS box also opens a second dialog. Text confirmed
 * there is saved as the custom DNS value and turns on two forwarder flags, and unticking the box
 * clears those flags together with dnsp.
 */
package com.torrovex.betatest.Torrovex_U8cL_beta;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;

import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;

import lorbelix.xyz.R;

public class SettingsDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateDialog; showCustomDnsDialog and the listeners depend on that having run
     * first.
     */
    private SharedPreferences prefs;
    private CheckBox checkedBox, ipv6Box, dnsBox, logsBox;


    private void showCustomDnsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("DNS CUSTOMIZADO");
        builder.setMessage("Digite os DNS Abaixo:");


        // Prefills the field with the last saved DNS text, or with an empty string the first time.
        String port = prefs.getString("DNSCUSTOM", "");


        final EditText input = new EditText(getActivity());
        builder.setView(input);
        input.setText(port);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Empty input or the single value "0" saves nothing, leaving the forwarder flags
                // as they were.
                if (input != null && !input.getText().toString().isEmpty() && !input.getText().toString().equals("0")) {
                    String saved = input.getText().toString();
                    // The DNS text uses apply, which writes asynchronously, while the two flags
                    // use commit, which writes synchronously. Each edit() opens its own editor, so
                    // the three writes are not one atomic change.
                    prefs.edit().putString("DNSCUSTOM", saved).apply();
                    prefs.edit().putBoolean("dns_forwarder_key", true).commit();
                    prefs.edit().putBoolean("dns_forwarder", true).commit();
                    TastyToast.makeToast(getActivity(), "DNS ON", Toast.LENGTH_LONG, TastyToast.INFO);


                }


            }
        });

        // Only a positive button is set, so the custom DNS is saved only through Ok.
        builder.show();


    }

    @Override
    public void onClick(View v) {


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // Inflated with a null parent because the AlertDialog supplies the container, so layout
        // params on the XML root are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_server_status, null);
        checkedBox = view.findViewById(R.id.check2);
        ipv6Box = view.findViewById(R.id.ipv62);
        dnsBox = view.findViewById(R.id.dnsp2);
        logsBox = view.findViewById(R.id.log2);

        prefs = MainApplication.getTunnelPrefs();

        if (prefs.getBoolean("ipv6", false)) {
                ipv6Box.setChecked(true);
        } else {
                ipv6Box.setChecked(false);
        }

        if (prefs.getBoolean("auto_logs_key", false)) {

            logsBox.setChecked(true);
            
        } else {
            logsBox.setChecked(false);
        }

        // Unlike the other three flags, "checked" defaults to true, so this box starts ticked when
        // nothing has been stored yet.
        if (prefs.getBoolean("checked", true)) {
            checkedBox.setChecked(true);
        } else {
            checkedBox.setChecked(false);
        }

        if (prefs.getBoolean("dnsp", false)) {
            dnsBox.setChecked(true);
        } else {
            dnsBox.setChecked(false);
        }

       logsBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

               // Reads the box state instead of the isChecked argument; inside this callback both
               // hold the same value.
               if(logsBox.isChecked()) {
                   prefs.edit().putBoolean("auto_logs_key", true).commit();
                   TastyToast.makeToast(getActivity(), "ATIVADO",
                           Toast.LENGTH_LONG, TastyToast.INFO);
               }else {
                   prefs.edit().putBoolean("auto_logs_key", false).commit();
                   TastyToast.makeToast(getActivity(), "DESATIVADO",
                           Toast.LENGTH_LONG, TastyToast.INFO);
               }

           }
       });


         checkedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {



        if(checkedBox.isChecked()) {
        prefs.edit().putBoolean("checked", true).commit();
        TastyToast.makeToast(getActivity(), "ATIVADO",
        Toast.LENGTH_LONG, TastyToast.INFO);
        }else {
        prefs.edit().putBoolean("checked", false).commit();
        TastyToast.makeToast(getActivity(), "DESATIVADO",
        Toast.LENGTH_LONG, TastyToast.INFO);
        }
        }
        });


        ipv6Box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ipv6Box.isChecked()) {

                    prefs.edit().putBoolean("ipv6", true).commit();
                    TastyToast.makeToast(getActivity(), "Ipv6 OFF",
                            Toast.LENGTH_LONG, TastyToast.INFO);
                } else {

                    prefs.edit().putBoolean("ipv6", false).commit();
                    TastyToast.makeToast(getActivity(), "Ipv6 ON",
                            Toast.LENGTH_LONG, TastyToast.INFO);
                }
            }
        });


        dnsBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (dnsBox.isChecked()) {

                    prefs.edit().putBoolean("dnsp", true).commit();
                    // dnsp is stored as true before the user enters anything, so dismissing the
                    // follow-up dialog still leaves it set.
                    showCustomDnsDialog();

                } else {

                    // Clears both forwarder keys that the DNS dialog sets, but keeps the saved
                    // DNSCUSTOM text for the next prefill.
                    prefs.edit().putBoolean("dnsp", false).commit();
                    prefs.edit().putBoolean("dns_forwarder", false).commit();
                    prefs.edit().putBoolean("dns_forwarder_key", false).commit();

                    TastyToast.makeToast(getActivity(), "DNS OFF", Toast.LENGTH_LONG, TastyToast.INFO);

                }

            }
        });



        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title is empty; the inflated checkbox view forms the whole dialog body.
        builder.setTitle("");
        builder.setView(view);
        return builder.show();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {


        // DialogFragment creates its dialog before calling onCreateView, so getDialog() is
        // available here. Turning off cancel-on-touch-outside keeps a stray tap from closing the
        // settings dialog.
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);


    }



}
