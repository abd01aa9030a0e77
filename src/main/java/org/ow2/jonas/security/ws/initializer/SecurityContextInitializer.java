/*
 * Hands the SecurityService bound to this component over to the SecurityContextHelper singleton,
 * and clears it there on unbind. The component keeps its own reference through
 * __getsecurityService and __setsecurityService, which route reads and writes either to the plain
 * field or to the InstanceManager, depending on a flag set at construction. setSecurityService and
 * removeSecurityService each run their body directly, or wrapped in onEntry, onExit and onError
 * callbacks when the manager registered that method name. Every flag is assigned only in the
 * private constructor, so interception is fixed for the life of the instance.
 */
package org.ow2.jonas.security.ws.initializer;

import java.util.Set;

import org.ow2.jonas.security.ws.SecurityContextHelper;

/**
 * Called by iPojo.
 * Set the {@link org.ow2.jonas.security.SecurityService} to the {@link SecurityContextHelper} when iPojo set one.
 */
public class SecurityContextInitializer implements org.apache.felix.ipojo.Pojo {

    private org.apache.felix.ipojo.InstanceManager __IM;
    /**
     * When true, the manager owns the field, and the local securityService field is neither read
     * nor written.
     */
    private boolean __FsecurityService;
    private org.ow2.jonas.security.SecurityService securityService;

    org.ow2.jonas.security.SecurityService __getsecurityService() {
        if (!__FsecurityService) {
            return this.securityService;
        } else {
            return (org.ow2.jonas.security.SecurityService) __IM.onGet(this, "securityService");
        }
    }

    void __setsecurityService(org.ow2.jonas.security.SecurityService arg) {
        if (!__FsecurityService) {
            this.securityService = arg;
        } else {
            __IM.onSet(this, "securityService", arg);
        }
    }

    /**
     * Creates the component without an instance manager.
     */
    public SecurityContextInitializer() {
        // With a null manager all flags stay false, so every accessor and method below works on
        // plain fields and calls bodies directly.
        this(null);
    }

    private SecurityContextInitializer(org.apache.felix.ipojo.InstanceManager __IM) {
        super();
        // Injected Fields Initialisation
        this.__IM = __IM;
        Set __fields = null;
        Set __methods = null;
        // Registration is checked by name; a method entry carries its parameter type after a $
        // separator, as in setSecurityService$org_ow2_jonas_security_SecurityService.
        if (this.__IM != null) {
            __fields = __IM.getRegistredFields();
            if (__fields != null) {
                if (__fields.contains("securityService")) {
                    __FsecurityService = true;
                }
            }
            __methods = __IM.getRegistredMethods();
            if (__methods != null) {
                if (__methods.contains("setSecurityService$org_ow2_jonas_security_SecurityService")) {
                    __MsetSecurityService$org_ow2_jonas_security_SecurityService = true;
                }
                if (__methods.contains("removeSecurityService")) {
                    __MremoveSecurityService = true;
                }
            }
        }
        // Fields Initialisation
        __setsecurityService(null);
    }

    private boolean __MsetSecurityService$org_ow2_jonas_security_SecurityService;

    /**
     * Method Interceptor for setSecurityService(SecurityService)
     *
     * @param securityService the bind service SecurityService.
     */
    public void setSecurityService(org.ow2.jonas.security.SecurityService securityService) {
        // Without interception the body runs alone and no manager callback fires, which also keeps
        // a null __IM from being dereferenced.
        if (!__MsetSecurityService$org_ow2_jonas_security_SecurityService) {
            __M_setSecurityService(securityService);
            return;
        }
        try {
            __IM.onEntry(this, "setSecurityService$org_ow2_jonas_security_SecurityService", new Object[] {
                securityService
            });
            __M_setSecurityService(securityService);
            __IM.onExit(this, "setSecurityService$org_ow2_jonas_security_SecurityService", null);
        } catch (Throwable throwable) {
            __IM.onError(this, "setSecurityService$org_ow2_jonas_security_SecurityService", throwable);
            // The failure is reported to the manager and then rethrown unchanged, so onExit is not
            // called for a failed bind.
            throw throwable;
        }
    }

    private void __M_setSecurityService(org.ow2.jonas.security.SecurityService securityService) {
        // Call InstanceManager onSet method in order to set the value in securityService.
        __setsecurityService(securityService);
        // The helper receives the same instance just stored locally, keeping both references in
        // step.
        SecurityContextHelper.getInstance().setSecurityService(securityService);
    }

    private boolean __MremoveSecurityService;

    /**
     * Method Interceptor for unbind
     */
    public void removeSecurityService() {
        if (!__MremoveSecurityService) {
            __M_removeSecurityService();
            return;
        }
        try {
            __IM.onEntry(this, "removeSecurityService", new Object[] {});
            __M_removeSecurityService();
            __IM.onExit(this, "removeSecurityService", null);
        } catch (Throwable throwable) {
            __IM.onError(this, "removeSecurityService", throwable);
            throw throwable;
        }
    }

    private void __M_removeSecurityService() {
        // Unbinding clears the helper first and then the local reference, the reverse of the bind
        // order.
        SecurityContextHelper.getInstance().setSecurityService(null);
        // Call InstanceManager onSet method in order to remove the value in securityService.
        __setsecurityService(null);
    }

    /**
     * Returns null for an instance made through the public constructor.
     */
    public org.apache.felix.ipojo.ComponentInstance getComponentInstance() {
        return this.__IM;
    }

}
