package com.torrovex.betatest.Torrovex_U8cL_beta;

/**
 * Holds the single tunnel session, which SSHCoreService marks started on START and stopped when
 * the tunnel stops.
 */
public class Torrovex_PZGcz_EclipseStudio {

    private static final Torrovex_PZGcz_EclipseStudio instance = new Torrovex_PZGcz_EclipseStudio();

    private final Session session = new Session();

    public static Torrovex_PZGcz_EclipseStudio Torrovex_RV() {
        return instance;
    }

    /** The tunnel session. */
    public Session Torrovex_RV_2() {
        return session;
    }

    public static class Session {

        private volatile boolean started;

        /** Marks the session started. */
        public void Torrovex_RV_2() {
            started = true;
        }

        /** Marks the session stopped. */
        public void Torrovex_IO() {
            started = false;
        }
    }
}
