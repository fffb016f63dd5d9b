/*
 * Activity that lets the user switch the proxy on and off through a checkbox whose state is saved
 * as "proxy_enable" in "proxy_pref". It binds ProxyService, and once connected, and after each
 * toggle, updateState compares the saved flag with the service's running state, starting or
 * stopping the proxy over the binder and then syncing the label and checkbox. A successful start
 * posts an ongoing notification listing the device's addresses and a success toast, then finishes
 * the activity. A successful stop cancels that notification, shows an error-style toast and
 * finishes.
 */
package me.dawson.proxyserver.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import dalraria.Incredible.mugen.sshsslopenvpn.MainApplication;

import com.torrovex.betatest.Torrovex_NOKIA.NotificationContent;
import com.sdsmdg.tastytoast.TastyToast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import lorbelix.xyz.R;

public class ProxySettings extends Activity implements ServiceConnection, CompoundButton.OnCheckedChangeListener 
{
	
	
	/**
	 * Tunnel preferences supplying the port and VPN mode values, separate from the "proxy_pref"
	 * file that holds the enable flag.
	 */
	private SharedPreferences prefs;
	
	
	/**
	 * Null until onServiceConnected and again after disconnection; startProxy and stopProxy
	 * dereference it and are only called from updateState after its null check.
	 */
	private IProxyService proxyService = null;
	private TextView statusText;
	private CheckBox enableCheckBox;
	private Button wifiTetherButton;
	
	
	
	@SuppressWarnings("deprecation")
	private void startProxy()
	{
		boolean result = false;
		try {
			result = proxyService.start();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (!result) {
			return;
		}
		String message = null;
		
		// When either mode value is 0 only the local list is shown; VPNMod values 1 to 3 append
		// the first non-loopback IPv4 address, and any other value leaves message null.
		if (prefs.getInt("VPNTunMod", 0) == 0 || prefs.getInt("VPNMod", 0) == 0) {
			message = getLocalIpList();
			
		}else if(prefs.getInt("VPNMod", 0) == 1){
			
			// VPN modes also show the device address on port 1080
			message = getLocalIpList() + " " + getIpAddress(true) + ":1080";
			
		}else if(prefs.getInt("VPNMod", 0) == 2){
			
			message = getLocalIpList() + " " + getIpAddress(true) + ":1080";
			
		}
		else if(prefs.getInt("VPNMod", 0) == 3){
			
			message = getLocalIpList() + " " + getIpAddress(true) + ":1080";
			
		}
		
		
		
		// The identifier 20140702 serves as the channel ID string, the notification ID here and
		// the ID cancelled in stopProxy, so all three must stay equal.
		try
		{
			Context ctx = getApplicationContext();

			// This constructor exists only from API 26, which updateState ensures by calling
			// startProxy only on O and later.
			Notification.Builder builder = new Notification.Builder(ctx.getApplicationContext(), "20140702");

			PendingIntent intent = PendingIntent.getActivity(ctx, 0, new Intent(ctx.getApplicationContext(), ProxySettings.class), 0);

			NotificationContent content = new NotificationContent();

			content.setTitle("HostShare Iniciado");
			content.setText(message);
			
			builder.setAutoCancel(false);
			builder.setOnlyAlertOnce(false);
			builder.setOngoing(true);
			builder.setWhen(new Date().getTime());
			builder.setContentIntent(intent);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			builder.setSmallIcon(R.drawable.ic_cloud_upload);
			builder.setColor(Notification.COLOR_DEFAULT);
		    } else {
		    	builder.setSmallIcon(R.drawable.ic_cloud_upload);
		    }
			builder.setContentTitle("HostShare");
			builder.setContentText(message);
			builder.setPriority(Notification.PRIORITY_MAX);

			NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

			// The channel has to exist before notify on O and later, or the notification is not
			// shown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel("20140702", "proxy", NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.enableVibration(false);

				manager.createNotificationChannel(notificationChannel);
			}


			manager.notify(20140702, builder.build());
		}
		catch(Exception e)
		{
			// Notification failures only produce a toast; the success toast and finish still
			// follow.
			Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
		}
		TastyToast.makeToast(getApplicationContext(), getResources().getString(R.string.proxy_started), Toast.LENGTH_LONG, TastyToast.SUCCESS);
		finish();
	}
	@SuppressLint("WrongConstant")
	private void updateState()
	{
		if (proxyService == null) {
			return;
		}
		
		boolean isRunning = false;
		try {
			isRunning = proxyService.isRunning();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		boolean isEnabled = getSharedPreferences("proxy_pref", MODE_PRIVATE).getBoolean("proxy_enable", false);
		
		// Only a mismatch between the saved flag and the running state triggers a start or stop.
		if (isEnabled && !isRunning)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startProxy();
		    } else {
		    	Toast.makeText(this, "Seu dispositivo não suporta hostshare.", 3).show();
		    }
			
		}else if (!isEnabled && isRunning) {
			stopProxy();
		}

		try 
		{	
			// Re-querying picks up the effect of the start or stop just made.
			isRunning = proxyService.isRunning();
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace();
		}
	
		if(isRunning){
			statusText.setText(R.string.proxy_on);
			// setChecked fires onCheckedChanged only when the state changes; for example, if the
			// flag is true but start fails, unchecking saves false and the repeated updateState
			// finds nothing to do.
			enableCheckBox.setChecked(true);
		}else{
			statusText.setText(R.string.proxy_off);
			enableCheckBox.setChecked(false);
		}
		
	}
	private String getLocalIpList()
	{
		String ipList = "";
		try {
			String port = prefs.getString("port", "");
			
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();interfaces.hasMoreElements();) 
			{
				NetworkInterface iface = interfaces.nextElement();
				for (Enumeration<InetAddress> inetAddresses = iface.getInetAddresses(); inetAddresses.hasMoreElements();) 
				{
					InetAddress inetAddress = inetAddresses.nextElement();
					if (inetAddress.isSiteLocalAddress()) 
					{						
						ipList += inetAddress.getHostAddress() + ":"+ port + " ";					
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
			ipList += "Something Wrong! " + e.toString() + "\n";
		}

		return ipList;
	}
	
	/**
	 * Returns the first non-loopback address of the requested family, treating a host string
	 * without ':' as IPv4; no match or any exception gives "".
	 */
	private String getIpAddress(boolean useIPv4) {
		
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface
					.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								// strip the IPv6 zone suffix
								int delim = sAddr.indexOf('%'); 
								return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception ex) { }
		return "";
	}
	
	private void openTetherSettings(){
		Intent iTetherSettings = new Intent();
	    // Targets the tethering screen of the system settings app by explicit class name.
	    iTetherSettings.setClassName("com.android.settings", "com.android.settings.TetherSettings");
	    startActivity(iTetherSettings);
	}
	
	private void stopProxy()
	{
		boolean result = false;
		try {
			 result = proxyService.stop();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The service returns false when the proxy is not running, so the label, notification and
		// toast stay untouched in that case.
		if (!result) {
			return;
		}
		
		statusText.setText(R.string.proxy_off);
		
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(20140702);

		TastyToast.makeToast(getApplicationContext(), getResources().getString(R.string.proxy_stopped), Toast.LENGTH_LONG, TastyToast.ERROR);
		finish();
		
	}
	
	
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// commit writes the flag before updateState reads it back from the same preferences file.
		getSharedPreferences("proxy_pref", MODE_PRIVATE).edit().putBoolean("proxy_enable", isChecked).commit();
		updateState();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proxy_settings);
		
		
		prefs = MainApplication.getTunnelPrefs();
		statusText = findViewById(R.id.tv_info);
		enableCheckBox = findViewById(R.id.cb_enable);
		enableCheckBox.setOnCheckedChangeListener(this);
		// BIND_AUTO_CREATE creates the service if needed; the label and checkbox reflect the proxy
		// only after onServiceConnected calls updateState.
		bindService(new Intent(this, ProxyService.class), this, BIND_AUTO_CREATE);
		
		
		wifiTetherButton = findViewById(R.id.WiFiTetherButton);
		wifiTetherButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openTetherSettings();
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Pairs with the bindService call in onCreate, including after finish from a start or
		// stop.
		unbindService(this);
		super.onDestroy();
	}
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) 
	{
		// The cast relies on the returned binder object implementing IProxyService, as the Stub
		// from onBind does.
		proxyService = (IProxyService)service;
		if (proxyService != null) {
			updateState();
		}
		
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) 
	{
		// Later updateState calls return early until the service reconnects.
		proxyService = null;
		
	}

}
