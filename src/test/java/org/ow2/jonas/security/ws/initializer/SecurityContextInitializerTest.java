/*
 * Tests how SecurityContextInitializer stores and clears its SecurityService and mirrors it into
 * the shared SecurityContextHelper, both when built plainly and when built around a mocked
 * InstanceManager. In the managed cases, field reads and writes go to the manager's onGet and
 * onSet. Registered methods report onEntry and onExit, or onError when they fail.
 */
package org.ow2.jonas.security.ws.initializer;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.apache.felix.ipojo.InstanceManager;
import org.junit.Test;
import org.ow2.jonas.security.SecurityService;
import org.ow2.jonas.security.ws.SecurityContextHelper;

public class SecurityContextInitializerTest {

    /**
     * The method id the manager is expected to receive for setSecurityService, as checked by the
     * onEntry and onExit verifications.
     */
    private static final String SET = "setSecurityService$org_ow2_jonas_security_SecurityService";
    private final SecurityService service = new SecurityService() {};
    private final InstanceManager im = mock(InstanceManager.class);

    /**
     * Calls the non-public InstanceManager constructor by reflection, with the securityService
     * field and the given method ids reported as registered.
     */
    private SecurityContextInitializer managed(String... methods) throws Exception {
        when(im.getRegistredFields()).thenReturn(Collections.singleton("securityService"));
        when(im.getRegistredMethods()).thenReturn(new HashSet<>(Arrays.asList(methods)));
        Constructor<SecurityContextInitializer> c = SecurityContextInitializer.class.getDeclaredConstructor(InstanceManager.class);
        c.setAccessible(true);
        return c.newInstance(im);
    }

    @Test
    public void withoutManagerSetsAndClearsFieldAndHelper() {
        SecurityContextInitializer init = new SecurityContextInitializer();
        init.setSecurityService(service);
        assertSame(service, init.__getsecurityService());
        // The helper is a static singleton, so its value carries over between tests unless removal
        // clears it.
        assertSame(service, SecurityContextHelper.getInstance().getSecurityService());
        init.removeSecurityService();
        assertNull(init.__getsecurityService());
        assertNull(SecurityContextHelper.getInstance().getSecurityService());
    }

    @Test
    public void managedFieldGoesThroughManager() throws Exception {
        SecurityContextInitializer init = managed();
        init.setSecurityService(service);
        verify(im).onSet(init, "securityService", service);
        // A managed getter reads through onGet rather than the field, so onGet must be stubbed
        // before the read.
        when(im.onGet(init, "securityService")).thenReturn(service);
        assertSame(service, init.__getsecurityService());
        assertSame(service, SecurityContextHelper.getInstance().getSecurityService());
        init.removeSecurityService();
        // Counts every null onSet made on this instance so far, not only the one from
        // removeSecurityService.
        verify(im, times(2)).onSet(init, "securityService", null);
        assertNull(SecurityContextHelper.getInstance().getSecurityService());
    }

    @Test
    public void registeredMethodsAreReportedAndFailuresRethrown() throws Exception {
        SecurityContextInitializer init = managed(SET, "removeSecurityService");
        init.setSecurityService(service);
        verify(im).onEntry(init, SET, new Object[] {service});
        verify(im).onExit(init, SET, null);
        IllegalStateException failure = new IllegalStateException();
        // Failing the field write inside removeSecurityService checks that the same exception
        // reaches onError, is rethrown unchanged, and skips onExit.
        doThrow(failure).when(im).onSet(init, "securityService", null);
        try {
            init.removeSecurityService();
            fail();
        } catch (IllegalStateException e) {
            assertSame(failure, e);
        }
        verify(im).onError(init, "removeSecurityService", failure);
        verify(im, never()).onExit(init, "removeSecurityService", null);
    }
}
