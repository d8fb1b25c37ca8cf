// Stand-in for the platform framework's SessionManager (outside code, not in this module): holds
// the session of the request that the current thread serves; null when there is none.
package com.ai.abc.core.session;

public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final ThreadLocal<Session> current = new ThreadLocal<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return current.get();
    }

    public void setSession(Session session) {
        current.set(session);
    }

    public void removeSession() {
        current.remove();
    }

    public static class Session {

        private final SessionContext sessionContext;

        public Session(SessionContext sessionContext) {
            this.sessionContext = sessionContext;
        }

        public SessionContext getSessionContext() {
            return sessionContext;
        }
    }

    public static class SessionContext {

        private final String operatorId;
        private final String organizationId;
        private final String orgType;

        public SessionContext(String operatorId, String organizationId, String orgType) {
            this.operatorId = operatorId;
            this.organizationId = organizationId;
            this.orgType = orgType;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        /** CUSTOMER_ORG, INDUSTRY_ORG or PLATFORM_ORG. */
        public String getOrgType() {
            return orgType;
        }
    }
}
