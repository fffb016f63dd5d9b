package com.torrovex.betatest.Torrovex_U8cL_beta;

/**
 * Holds the single tunnel session, which SSHCoreService marks started on START and stopped when
 * the tunnel stops.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private final Session session = new Session();

    public static SessionManager getInstance() {
        return instance;
    }

    /** The tunnel session. */
    public Session getSession() {
        return session;
    }

    public static class Session {

        private volatile boolean started;

        /** Marks the session started. */
        public void start() {
            started = true;
        }

        /** Marks the session stopped. */
        public void stop() {
            started = false;
        }
    }
}
