package com.torrovex.betatest.Torrovex_m2pl_beta;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Replacement for Rebound's Spring under this name: hands on to Rebound.
 */
public class Torrovex_HEHog_EclipseStudio {

    private final Spring spring;

    Torrovex_HEHog_EclipseStudio(Spring spring) {
        this.spring = spring;
    }

    /** Sets the current value. */
    public Torrovex_HEHog_EclipseStudio Torrovex_RV(double value) {
        spring.setCurrentValue(value);
        return this;
    }

    /** Sets the config. */
    public Torrovex_HEHog_EclipseStudio Torrovex_RV(Torrovex_xyzAW_EclipseStudio config) {
        spring.setSpringConfig(config.config);
        return this;
    }

    /** Adds a listener, told of each update. */
    public Torrovex_HEHog_EclipseStudio Torrovex_RV(final Torrovex_PZGcz_EclipseStudio listener) {
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring s) {
                listener.Torrovex_SAMSUNG(Torrovex_HEHog_EclipseStudio.this);
            }
        });
        return this;
    }

    /** The current value. */
    public double Torrovex_RV() {
        return spring.getCurrentValue();
    }

    /** Sets the end value. */
    public Torrovex_HEHog_EclipseStudio Torrovex_IO_2(double value) {
        spring.setEndValue(value);
        return this;
    }
}
