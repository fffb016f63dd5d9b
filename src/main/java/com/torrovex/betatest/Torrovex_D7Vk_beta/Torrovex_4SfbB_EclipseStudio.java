package com.torrovex.betatest.Torrovex_D7Vk_beta;

import android.util.Log;

/**
 * The tunnel's log.
 */
public class Torrovex_4SfbB_EclipseStudio {

    public static void Torrovex_RV(String message) {
        Log.i("SSHTunnel", message);
    }
}
