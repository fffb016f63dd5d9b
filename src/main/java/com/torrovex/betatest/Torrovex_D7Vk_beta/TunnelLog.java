/*
 * Sends each message to the Android log at info level, tagged "SSHTunnel".
 */
package com.torrovex.betatest.Torrovex_D7Vk_beta;

import android.util.Log;

/**
 * The tunnel's log.
 */
public class TunnelLog {

    public static void log(String message) {
        Log.i("SSHTunnel", message);
    }
}
