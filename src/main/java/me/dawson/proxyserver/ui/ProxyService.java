/*
 * Bound service whose binder forwards isRunning, getPort, start and stop to the shared
 * HttpProxyServer instance. While the proxy runs it holds a partial wake lock, acquired before
 * starting and released on stop, on failed start and when the service is destroyed.
 */
package me.dawson.proxyserver.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.torrovex.betatest.Torrovex_EVm6_beta.HttpProxyServer;

public class ProxyService extends Service 
{
	private PowerManager.WakeLock wakeLock;
	
	private void releaseWakeLock()														 
	{
		// Checking isHeld means repeated calls release the lock at most once.
		if (wakeLock != null && wakeLock.isHeld()) {
			Log.e("WAKELOCK","is disabled");
			wakeLock.release();
		}
	}
	
	private boolean stopProxy()
	{
		// The lock is released before checking the proxy, so it is dropped even when the proxy is
		// already stopped.
		releaseWakeLock();
		HttpProxyServer proxy = HttpProxyServer.getInstance();
		if (!proxy.isRunning()) {
			return false;
		}
		return proxy.stop();
	}
	
	private void acquireWakeLock()
	{
		try {
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the screen is off; if creation or
			// acquisition throws, the failure is only logged.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::SHARE");
			wakeLock.acquire();
		} catch (Exception e) {
			Log.d("WAKELOCK", e.getMessage());
		}
	}
	private boolean startProxy()
	{
		HttpProxyServer proxy = HttpProxyServer.getInstance();
		// Returning early when already running keeps a second lock from being acquired.
		if (proxy.isRunning()) {
			return false;
		}
		acquireWakeLock();
		if (!proxy.start()) {
			// Releasing on a failed start keeps the lock held only while the proxy runs.
			releaseWakeLock();
			return false;
		}
		return true;

	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return new IProxyService.Stub() {
			
			@Override
			public boolean isRunning() {
				HttpProxyServer proxy = HttpProxyServer.getInstance();
				return proxy.isRunning();
			}
			
			@Override
			public int getPort() {
				HttpProxyServer proxy = HttpProxyServer.getInstance();
				return proxy.getPort();
			}
			
			@Override
			public boolean stop() {
				return stopProxy();
			}
			
			@Override
			public boolean start() {
				return startProxy();
			}
		};
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		releaseWakeLock();
		super.onDestroy();
	}
}
