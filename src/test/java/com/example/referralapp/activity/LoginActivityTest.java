/*
 * Drives LoginActivity under Robolectric. Before each test it saves an email, password and
 * referral code in Preference. Each test then fills the form through the activity's binding,
 * clicks the button, and checks either the latest toast or the next started intent. One test
 * follows that intent into MainActivity to see the saved code shown, and one starts from
 * RegisterActivity's link instead.
 */
package com.example.referralapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.example.referralapp.utils.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void saveRegistration() {
        // Saved before every test, so every login check has the same credentials to match;
        // JANE0001 is the text MainActivity must show.
        Preference.putString(Preference.EMAIL, "jane@example.com");
        Preference.putString(Preference.PASSWORD, "secret1");
        Preference.putString(Preference.REFERRAL_CODE, "JANE0001");
    }

    private static LoginActivity login(String email, String password) {
        // setupActivity runs the lifecycle through resume, so binding is already set when the
        // fields are written.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.binding.ceEmail.setText(email);
        activity.binding.cePass.setText(password);
        // performClick calls the listener on this thread, so the toast or started intent exists
        // when it returns.
        activity.binding.cirLoginButton.performClick();
        return activity;
    }

    @Test
    public void registerScreenLinkOpensLogin() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // The last child of the register button's parent is clicked as the link to the login
        // screen; reordering that container in the layout changes what this clicks.
        ViewGroup form = (ViewGroup) register.binding.cirRegisterButton.getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedEmailAndPasswordOpenMainScreenWithReferralCode() {
        LoginActivity activity = login("jane@example.com", "secret1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The captured intent is replayed, so MainActivity is built as the app would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("JANE0001", main.binding.tvReferralCode.getText().toString());
    }

    @Test
    public void wrongPasswordOrEmptyEmailOpenNothing() {
        LoginActivity activity = login("jane@example.com", "secret2");
        assertEquals("Invalid Email Id or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The password is correct here, so only the empty-email check can produce the toast.
        activity = login("", "secret1");
        assertEquals("Email Id should not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
