package com.torrovex.betatest.Torrovex_pBoz_beta;

/**
 * Listener of SSHCoreService's tunnel.
 */
public interface TunnelListener {

    /** The tunnel's state changed. */
    void onStateChanged();

    /** A new status text. */
    void onStatusChanged(String status);
}
