package cn.sylatec.library.common;

import java.util.UUID;

/**
 * The analytics session id: one random id per app process, renewed by {@link #newSession}.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void newSession() {
        sessionId = UUID.randomUUID().toString();
    }
}
