package com.ai.bss.infrastructure.util;

import com.ai.abc.core.session.SessionManager;

public class CommonUtils {

    /**
     * The organisation type of the current session, or null without a session.
     */
    public static String getOrgType() {
        SessionManager.Session session = SessionManager.getInstance().getSession();
        return session == null ? null : session.getSessionContext().getOrgType();
    }
}
