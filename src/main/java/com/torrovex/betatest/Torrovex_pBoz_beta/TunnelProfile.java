package com.torrovex.betatest.Torrovex_pBoz_beta;

import android.content.SharedPreferences;

/**
 * The tunnel profile, read from the tunnel's preferences under the keys that MainActivity stores.
 * Each field is "" when nothing is stored.
 */
public class TunnelProfile {

    public static final String SSH_HOST = "ssh_host";
    public static final String SSH_PORT = "ssh_port";
    public static final String SSH_USER = "ssh_user";
    public static final String SSH_PASSWORD = "ssh_password";
    public static final String PAYLOAD = "payload";
    public static final String PROXY_HOST = "proxy_host";
    public static final String PROXY_PORT = "proxy_port";

    private final SharedPreferences prefs;

    public TunnelProfile(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    /** SSH host. */
    public String getHost() { return get(SSH_HOST); }

    /** SSH port. */
    public String getPort() { return get(SSH_PORT); }

    /** HTTP proxy host. */
    public String getProxyHost() { return get(PROXY_HOST); }

    /** HTTP proxy port. */
    public String getProxyPort() { return get(PROXY_PORT); }

    /** The payload; the SNI in TLS/SSL mode. */
    public String getPayload() { return get(PAYLOAD); }

    /** SSH user. */
    public String getUser() { return get(SSH_USER); }

    public String getPassword() { return get(SSH_PASSWORD); }
}
