package net.openvpn.openvpn;

/**
 * Stand-in for the VPN engine's Util: only the preference key that DownloadTask reads.
 */
public class Util {

    /** Key of the update host, in the default preferences, that a URL without scheme falls back to. */
    public static final String custom_update_url = "custom_update_url";
}
