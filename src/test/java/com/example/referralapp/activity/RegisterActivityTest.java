/*
 * Tests RegisterActivity against a RegistrationService run on a free local port. The JVM's HTTP
 * proxy points at that server, so plain HTTP requests reach it whatever host their URL names.
 * register fills every form field and clicks Register. It then alternates between idling
 * Robolectric's main looper and draining AsyncTask's serial queue, until background work and the
 * results it posts have all run. Tests then read the latest toast, the next started activity,
 * Preference, or the service's registrations map.
 */
package com.example.referralapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

import com.example.referralapp.R;
import com.example.referralapp.custom.CustomEditText;
import com.example.referralapp.custom.CustomFontTextView;
import com.example.referralapp.custom.FontCache;
import com.example.referralapp.databinding.ActivityRegisterBinding;
import com.example.referralapp.utils.Preference;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import registration.RegistrationService;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final RegistrationService service = new RegistrationService();
    private HttpServer server;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system choose a free port; the chosen one is read back from the server's
        // address below.
        server = service.start(0);
        // These are JVM-wide properties, so they apply to every HttpURLConnection opened
        // afterwards, not only the activity's.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopService() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Fills the form, clicks Register and lets the main thread and the background work run to their end. */
    static RegisterActivity register(String email, String password, String repass) throws InterruptedException {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        ActivityRegisterBinding form = activity.binding;
        form.ceName.setText("Jane Doe");
        form.ceEmail.setText(email);
        form.ceMobile.setText("5551234567");
        form.ceCity.setText("Toronto");
        form.ceState.setText("Ontario");
        form.ceCountry.setText("Canada");
        form.cePass.setText(password);
        form.ceRepass.setText(repass);
        form.cirRegisterButton.performClick();
        // Advances the main looper's clock by one second, running the messages the click posted
        // plus any delayed ones due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        finishBackground();
        // Repeated because main-thread messages run in the first idle may start more background
        // work, whose result needs a second drain and idle.
        shadowOf(Looper.getMainLooper()).idle();
        finishBackground();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** AsyncTask runs its tasks one after another: once this one runs, those before it have finished. */
    private static void finishBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        // await has no timeout, so a background task that never ends hangs the test here.
        done.await();
    }

    @Test
    public void screenOpens() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        assertEquals(activity.getColor(R.color.register_bk_color), activity.getWindow().getStatusBarColor());
        SpinnerAdapter payments = activity.binding.spinnerPayment.getAdapter();
        assertEquals(2, payments.getCount());
        assertEquals("PayPal", payments.getItem(0));
        // The second label starts with a space, and the assertion matches it exactly.
        assertEquals(" Interac e-Transfer", payments.getItem(1));
        // assertSame requires the edit text to hold the very Typeface object FontCache returns for
        // that path.
        assertSame(FontCache.getTypeface("fonts/MyriadPro-Semibold.otf", activity), activity.binding.ceEmail.getTypeface());
        AttributeSet noFontName = Robolectric.buildAttributeSet().build();
        // An empty attribute set gives both custom views no font name; the test passes as long as
        // neither constructor throws.
        new CustomEditText(activity, noFontName);
        new CustomFontTextView(activity, noFontName);
    }

    @Test
    public void registrationSavesTheServiceCodeAndOpensMainScreen() throws Exception {
        // The first queued task holds AsyncTask's serial queue until the main looper reaches one
        // second. Anything the click queues therefore starts only after register's idleFor(1s)
        // runs the release, checking that slow background work still completes.
        Semaphore slowNetworkCheck = new Semaphore(0);
        AsyncTask.execute(slowNetworkCheck::acquireUninterruptibly);
        new Handler(Looper.getMainLooper()).postDelayed(slowNetworkCheck::release, 1000);
        RegisterActivity activity = register("jane@example.com", "secret1", "secret1");
        // Every field arrives at the service; PaymentMethod is PayPal because the spinner is left
        // on its first item.
        assertEquals(Map.of("Name", "Jane Doe", "MobileNo", "5551234567", "Email", "jane@example.com", "Password", "secret1",
                "City", "Toronto", "State", "Ontario", "Country", "Canada", "PaymentMethod", "PayPal"),
                service.registrations.get("jane@example.com"));
        // The service takes the name's letters, uppercases them and keeps four ("JANE"), then
        // appends the count after adding (1) as four digits: JANE0001.
        assertEquals("JANE0001", Preference.getString(Preference.REFERRAL_CODE, null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRegistrationEndsTheWaitWithAMessage() throws Exception {
        register("jane@example.com", "secret1", "secret1");
        // Same email again, so the service answers with its duplicate message; the activity shows
        // it and stays open.
        RegisterActivity again = register("jane@example.com", "secret2", "secret2");
        assertEquals("Email Id is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // With the server stopped the request gets no answer. A new email keeps the duplicate
        // check from deciding the result. The latest dialog, shown while waiting, must be closed
        // again.
        server.stop(0);
        register("john@example.com", "secret1", "secret1");
        assertEquals("Registration failed. Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invalidFormIsNotSent() throws Exception {
        register("", "secret1", "secret1");
        assertEquals("Email Id should not be empty", ShadowToast.getTextOfLatestToast());
        register("jane@example.com", "secret1", "secret2");
        assertEquals("Passwords do not match. Please re-enter passwords", ShadowToast.getTextOfLatestToast());
        // Neither invalid form reached the service, even though register still idled and drained
        // the background queue.
        assertTrue(service.registrations.isEmpty());
    }
}
