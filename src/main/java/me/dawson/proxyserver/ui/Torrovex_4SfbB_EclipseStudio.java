package me.dawson.proxyserver.ui;

import android.os.Binder;
import android.os.RemoteException;

/**
 * What ProxyService's binder offers ProxySettings.
 */
public interface Torrovex_4SfbB_EclipseStudio {

    boolean isRunning() throws RemoteException;

    /** The proxy's port. */
    int Torrovex_RV() throws RemoteException;

    /** Stops the proxy; true when it stopped. */
    boolean Torrovex_RV_2() throws RemoteException;

    /** Starts the proxy; true when it started. */
    boolean Torrovex_IO() throws RemoteException;

    /** The local binder that ProxyService.onBind returns and ProxySettings casts back. */
    abstract class Torrovex_4SfbB_EclipseStudio_2 extends Binder implements Torrovex_4SfbB_EclipseStudio {
    }
}
