/*
 * Collects a user's registration details, checks them field by field on the device, and submits
 * them to a SOAP web service. Clicking the register button hides the keyboard and calls
 * registerApi. That method stops at the first invalid field with a toast. When every field passes,
 * it writes each value into Preference, checks that a host name resolves, and only then shows a
 * progress dialog and starts CallRegisterApiAsync. That task reads the values back from Preference
 * rather than from the views and sends them. On success it stores the returned referral code and
 * moves to MainActivity; otherwise it dismisses the dialog and shows a message.
 */
package com.example.referralapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.example.referralapp.R;
import com.example.referralapp.databinding.ActivityRegisterBinding;
import com.example.referralapp.utils.Preference;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Generated binding for activity_register; every field below is read through it, so it must be
     * set in onCreate before any listener can fire.
     */
    ActivityRegisterBinding binding;

    /**
     * Spinner entries; the text of the selected item is stored and sent as payment_method exactly
     * as written here.
     */
    ArrayList<String> arrayListPaymentMethod;
    /**
     * Created on the UI thread just before the registration task starts, and dismissed from that
     * task's UI posts on every outcome path.
     */
    private ProgressDialog statusDialog;

    /**
     * Result of the latest host lookup, written by a background task and read by the UI-thread
     * block queued after it; it stays false until a lookup succeeds.
     */
    public boolean isNetConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and binds it in one step, so this must run before anything touches
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);

        changeStatusBarColor();

        arrayListPaymentMethod = new ArrayList<String>();
        arrayListPaymentMethod.add("PayPal");
        // The leading space is part of the item text, so choosing this entry stores and sends the
        // value with that space.
        arrayListPaymentMethod.add(" Interac e-Transfer");

        // The same row layout serves both the closed spinner and its drop-down list.
        ArrayAdapter<String> spinnerArrayAdapterTeam = new ArrayAdapter<String>(RegisterActivity.this, R.layout.spinner_team, arrayListPaymentMethod);
        spinnerArrayAdapterTeam.setDropDownViewResource(R.layout.spinner_team);
        binding.spinnerPayment.setAdapter(spinnerArrayAdapterTeam);

        // Shows the phone keypad for mobile input; isValidMobile still checks the text on submit,
        // since the keypad alone does not restrict what is typed.
        binding.ceMobile.setInputType(InputType.TYPE_CLASS_PHONE);

        // On the country field the Next key only hides the keyboard; returning true consumes the
        // action, so focus does not move to the next field.
        binding.ceCountry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        binding.cirRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                // getCurrentFocus is null when no view holds focus; a throwaway View stands in so
                // getWindowToken can be called without a null check.
                if (view == null) {
                    view = new View(RegisterActivity.this);
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                registerApi();
            }
        });
    }

    /**
     * Uses Android's general PHONE pattern, which accepts digits with an optional leading plus,
     * parentheses, spaces, dots and dashes, and enforces no fixed length or country format.
     */
    private boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Repeats the emptiness test so the method works on its own; inside registerApi the empty case
     * is caught by the branch before it, so only the pattern can fail here.
     */
    private boolean isValidEmail() {
        return !TextUtils.isEmpty(binding.ceEmail.getText()) && (Patterns.EMAIL_ADDRESS.matcher(binding.ceEmail.getText()).matches());
    }

    /**
     * Checks fields in a fixed order and reports only the first failure. For example, with both
     * email and name empty, the user sees only the email message. Mobile is checked for emptiness
     * before its pattern, and the two passwords are compared only after both are non-empty, so
     * reordering branches changes which message appears.
     */
    private void registerApi() {
        if (TextUtils.isEmpty(binding.ceEmail.getText())) {
            Toast.makeText(RegisterActivity.this, "Email Id should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!isValidEmail()) {
            Toast.makeText(RegisterActivity.this, "Invalid Email address", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.ceName.getText())) {
            Toast.makeText(RegisterActivity.this, "Name should not be empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.ceCity.getText())) {
            Toast.makeText(RegisterActivity.this, "City should not be empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.ceCountry.getText())) {
            Toast.makeText(RegisterActivity.this, "Country should not be empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.ceState.getText())) {
            Toast.makeText(RegisterActivity.this, "State should not be empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.ceMobile.getText())) {
            Toast.makeText(RegisterActivity.this, "Mobile number should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!isValidMobile(binding.ceMobile.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "Invalid Mobile number", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.cePass.getText())) {
            Toast.makeText(RegisterActivity.this, "Password should not be empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.ceRepass.getText())) {
            Toast.makeText(RegisterActivity.this, "Confirm Password should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!binding.cePass.getText().toString().equals(binding.ceRepass.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "Passwords do not match. Please re-enter passwords", Toast.LENGTH_SHORT).show();
        } else {
            // Every value is saved before any network work because CallRegisterApiAsync reads them
            // back from Preference, not from the views; they stay saved even if the check or the
            // request later fails.
            Preference.putString("first_name", binding.ceName.getText().toString());
            Preference.putString("city", binding.ceCity.getText().toString());
            Preference.putString("email_address", binding.ceEmail.getText().toString());
            Preference.putString("state", binding.ceState.getText().toString());
            Preference.putString("country", binding.ceCountry.getText().toString());
            Preference.putString("phone_number", binding.ceMobile.getText().toString());
            Preference.putString("password", binding.cePass.getText().toString());
            // getSelectedItem returns the displayed string from arrayListPaymentMethod.
            Preference.putString("payment_method", binding.spinnerPayment.getSelectedItem().toString());

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // The host lookup is network I/O, and Android rejects network calls on the
                    // main thread, so it runs here off the UI thread.
                    isNetConnected = isInternetAvailable();
                }
            });

            // AsyncTask runs its tasks one after another: this one reads the check's result once it has finished
            AsyncTask.execute(() -> runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the lookup threw, isNetConnected is still false, so only the toast
                    // appears, with no dialog and no request.
                    if (isNetConnected) {
                        statusDialog = new ProgressDialog(RegisterActivity.this);
                        statusDialog.setMessage("Getting ready...");
                        statusDialog.setIndeterminate(false);
                        statusDialog.setCancelable(false);
                        statusDialog.show();
                        // The dialog is shown before the task starts, so statusDialog is already
                        // set when the task's UI posts call dismiss.
                        new CallRegisterApiAsync().execute();
                    } else {
                        Toast.makeText(RegisterActivity.this, "Please check your internet connection!", Toast.LENGTH_LONG).show();
                    }
                }
            }));
        }
    }

    /**
     * Treats a successful DNS lookup as proof of connectivity. getByName either returns an
     * address, whose string form includes a slash and is never empty, so the result is true, or it
     * throws, which gives false. It blocks while resolving, so call it only from a background
     * thread.
     */
    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            Log.d("ipaddress = ", ipAddr.toString());
            return !ipAddr.toString().equals("");

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ipaddress = ", "exception");
            return false;
        }
    }

    /**
     * Sends the registration as one SOAP call on a background thread and drives the UI from the
     * reply. The action, the operation name and the namespace together select the remote method,
     * so all three must match the service.
     */
    private class CallRegisterApiAsync extends AsyncTask<Void, Void, Void> {
        private static final String SOAP_ACTION = "http://tempuri.org/Registrations";
        private static final String METHOD_NAME = "Registrations";
        private static final String NAMESPACE = "http://tempuri.org/";

        protected Void doInBackground(Void... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Property names are the service's parameter names; each value comes from Preference,
            // falling back to an empty string when a key was never saved.
            request.addProperty("Name", Preference.getString("first_name", ""));
            request.addProperty("MobileNo", Preference.getString("phone_number", ""));
            request.addProperty("Email", Preference.getString("email_address", ""));
            request.addProperty("Password", Preference.getString("password", ""));
            request.addProperty("City", Preference.getString("city", ""));
            request.addProperty("State", Preference.getString("state", ""));
            request.addProperty("Country", Preference.getString("country", ""));
            request.addProperty("PaymentMethod", Preference.getString("payment_method", ""));

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // implicitTypes omits xsi:type attributes, and dotNet below switches to the encoding
            // style that .NET web services expect.
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;

            HttpTransportSE httpTransport = new HttpTransportSE("http://api.example/ReddemAppRegistration.asmx");
            // debug keeps the raw request and response XML on the transport, where it can be
            // inspected for logging.
            httpTransport.debug = true;
            try {
                // A failed call is only logged in the catches below, and the response is still
                // read afterwards, so the outcome shown to the user is decided in the next block.
                httpTransport.call(SOAP_ACTION, envelope);
            } catch (HttpResponseException e) {
                Log.e("HTTPLOG", e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("IOLOG", e.getMessage());
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                Log.e("XMLLOG", e.getMessage());
                e.printStackTrace();
            }

            try {
                // The cast expects a complex result carrying Message and ReferalCode properties;
                // any exception while reading it leads to the generic failure toast.
                final SoapObject response = (SoapObject) envelope.getResponse();
                Log.e("Response Msg", "===>" + response.toString());
                Log.e("RESPONSE", response.getPropertyAsString("Message"));
                Log.e("Referral_code", response.getPropertyAsString("ReferalCode"));

                // The match ignores case, so SUCCESS and success both count; any other Message
                // text is shown to the user as it is.
                if (response.getPropertyAsString("Message").equalsIgnoreCase("Success")) {
                    // Dialogs and toasts must be touched on the UI thread, so they are posted from
                    // doInBackground through runOnUiThread.
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusDialog.dismiss();
                        }
                    });

                    // The service's field is spelled ReferalCode; it is kept locally under the key
                    // referral_code.
                    Preference.putString("referral_code",response.getPropertyAsString("ReferalCode"));
                    Intent in = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(in);
                    RegisterActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                    // finish removes the registration screen from the back stack, so pressing back
                    // in MainActivity does not return here.
                    RegisterActivity.this.finish();
                } else {
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusDialog.dismiss();
                            // response is final, so the posted Runnable can still read it after
                            // doInBackground moves on.
                            Toast.makeText(RegisterActivity.this, response.getPropertyAsString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {
                Log.e("SOAPLOG", e.getMessage());
                e.printStackTrace();
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusDialog.dismiss();
                        Toast.makeText(RegisterActivity.this, "Registration failed. Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // A Void task: every result is delivered through the UI posts above, so there is no
            // onPostExecute.
            return null;
        }
    }

    /**
     * setStatusBarColor exists only from API 21 and takes effect only with
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which is why the version check and the flag are both
     * needed.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.register_bk_color));
        }
    }

    /**
     * Opens LoginActivity without finishing this screen, so pressing back returns to this form.
     */
    public void onLoginClick(View v) {
        Intent in = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
