package com.torrovex.betatest.Torrovex_pBoz_beta;

/**
 * Listener of SSHCoreService's tunnel.
 */
public interface Torrovex_0s4ZZ_EclipseStudio {

    /** The tunnel's state changed. */
    void Torrovex_RV();

    /** A new status text. */
    void Torrovex_RV(String status);
}
