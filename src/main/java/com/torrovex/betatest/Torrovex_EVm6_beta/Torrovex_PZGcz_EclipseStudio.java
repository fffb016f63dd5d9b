package com.torrovex.betatest.Torrovex_EVm6_beta;

// SKELETON: to be written
public class Torrovex_PZGcz_EclipseStudio {

    private static final Torrovex_PZGcz_EclipseStudio instance = new Torrovex_PZGcz_EclipseStudio();

    public static Torrovex_PZGcz_EclipseStudio Torrovex_RV() {
        return instance;
    }

    public boolean Torrovex_IO() {
        return false;
    }

    public boolean Torrovex_SAMSUNG() {
        return false;
    }

    public boolean Torrovex_RV_5() {
        return false;
    }

    public int Torrovex_RV_3() {
        return 0;
    }
}
