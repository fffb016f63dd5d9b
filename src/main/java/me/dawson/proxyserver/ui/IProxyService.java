package me.dawson.proxyserver.ui;

import android.os.Binder;
import android.os.RemoteException;

/**
 * What ProxyService's binder offers ProxySettings.
 */
public interface IProxyService {

    boolean isRunning() throws RemoteException;

    /** The proxy's port. */
    int getPort() throws RemoteException;

    /** Stops the proxy; true when it stopped. */
    boolean stop() throws RemoteException;

    /** Starts the proxy; true when it started. */
    boolean start() throws RemoteException;

    /** The local binder that ProxyService.onBind returns and ProxySettings casts back. */
    abstract class Stub extends Binder implements IProxyService {
    }
}
