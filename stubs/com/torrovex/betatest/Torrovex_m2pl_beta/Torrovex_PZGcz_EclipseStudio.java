package com.torrovex.betatest.Torrovex_m2pl_beta;

/**
 * Replacement for Rebound's SpringListener under this name.
 */
public interface Torrovex_PZGcz_EclipseStudio {

    /** Called on each update of the spring. */
    void Torrovex_SAMSUNG(Torrovex_HEHog_EclipseStudio spring);
}
