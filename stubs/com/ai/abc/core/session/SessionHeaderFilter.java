// Sign-in stand-in (the platform's sign-in service is not part of this module): puts a session
// built from the request headers operatorId, organizationId and orgType into SessionManager for
// the time of the request. A request with none of them has no session.
package com.ai.abc.core.session;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class SessionHeaderFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String operatorId = request.getHeader("operatorId");
        String organizationId = request.getHeader("organizationId");
        String orgType = request.getHeader("orgType");
        if (operatorId != null || organizationId != null || orgType != null) {
            SessionManager.getInstance().setSession(new SessionManager.Session(
                    new SessionManager.SessionContext(operatorId, organizationId, orgType)));
        }
        try {
            chain.doFilter(request, response);
        } finally {
            SessionManager.getInstance().removeSession();
        }
    }
}
