/*
 * Stand-in for the security service that a container provides, which is not part of this bundle:
 * it registers a SecurityService while the stubs bundle runs, and stopping the bundle withdraws it.
 */
package stubs;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.ow2.jonas.security.SecurityService;

public class Activator implements BundleActivator {

    public void start(BundleContext context) {
        context.registerService(SecurityService.class.getName(), new SecurityService() {}, null);
    }

    public void stop(BundleContext context) {
        // The framework withdraws the service when the bundle stops.
    }
}
