package com.torrovex.betatest.Torrovex_m2pl_beta;

import com.facebook.rebound.SpringConfig;

/**
 * Replacement for Rebound's SpringConfig under this name: hands on to Rebound.
 */
public class Torrovex_xyzAW_EclipseStudio {

    final SpringConfig config;

    public Torrovex_xyzAW_EclipseStudio(double tension, double friction) {
        config = new SpringConfig(tension, friction);
    }
}
