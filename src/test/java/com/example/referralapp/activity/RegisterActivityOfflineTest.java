/*
 * Runs RegisterActivityTest.register without starting a RegistrationService. It expects the
 * activity's network check to fail and show the connection toast instead of sending the form.
 */
package com.example.referralapp.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs in a JVM where google.com can't be resolved. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityOfflineTest {
    @Test
    public void withoutNetworkAsksToCheckTheConnection() throws Exception {
        RegisterActivityTest.register("jane@example.com", "secret1", "secret1");
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }
}
