/*
 * Keeps a single process-wide holder for the current SecurityService. The volatile field makes a
 * service stored by one thread visible to readers on other threads, and the field stays null until
 * a service is set.
 */
package org.ow2.jonas.security.ws;

import org.ow2.jonas.security.SecurityService;

/**
 * Holds the {@link SecurityService} shared by the web services security code.
 */
public final class SecurityContextHelper {

    private static final SecurityContextHelper INSTANCE = new SecurityContextHelper();

    private volatile SecurityService securityService;

    private SecurityContextHelper() {
    }

    public static SecurityContextHelper getInstance() {
        return INSTANCE;
    }

    public SecurityService getSecurityService() {
        return securityService;
    }

    public void setSecurityService(SecurityService securityService) {
        this.securityService = securityService;
    }
}
