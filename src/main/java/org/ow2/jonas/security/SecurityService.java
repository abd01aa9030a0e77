package org.ow2.jonas.security;

/**
 * The security service that iPojo sets on the {@link org.ow2.jonas.security.ws.initializer.SecurityContextInitializer}.
 */
public interface SecurityService {
}
