package com.torrovex.betatest.Torrovex_QePD_beta;

import android.content.Context;

import com.trilead.ssh2.ProxyData;

import java.io.IOException;
import java.net.Socket;

// SKELETON: to be written
public class Torrovex_4SfbB_EclipseStudio implements ProxyData {

    public Torrovex_4SfbB_EclipseStudio(String proxyHost, int proxyPort, String user, String password,
                                        String payload, boolean direct, Context context) {
    }

    @Override
    public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
        throw new IOException("todo");
    }
}
