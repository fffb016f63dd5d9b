package com.torrovex.betatest.Torrovex_m2pl_beta;

import com.facebook.rebound.SpringSystem;

/**
 * Replacement for Rebound's SpringSystem under this name: hands on to Rebound.
 */
public class Torrovex_KQzOP_EclipseStudio {

    private final SpringSystem system;

    private Torrovex_KQzOP_EclipseStudio(SpringSystem system) {
        this.system = system;
    }

    /** A new spring system. */
    public static Torrovex_KQzOP_EclipseStudio Torrovex_RV_3() {
        return new Torrovex_KQzOP_EclipseStudio(SpringSystem.create());
    }

    /** A new spring. */
    public Torrovex_HEHog_EclipseStudio Torrovex_RV() {
        return new Torrovex_HEHog_EclipseStudio(system.createSpring());
    }
}
