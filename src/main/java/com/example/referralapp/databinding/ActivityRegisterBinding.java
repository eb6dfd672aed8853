/*
 * Gathers the registration form's views by id from the root view passed in: the payment spinner,
 * eight CustomEditText fields and the register button. Each is looked up once in the constructor
 * and kept final, so the binding reflects only the layout inflated before it was made. An id the
 * layout lacks leaves that field null.
 */
package com.example.referralapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.example.referralapp.R;
import com.example.referralapp.custom.CustomEditText;

/** The binding that data binding's compiler would make from layout/activity_register. */
public class ActivityRegisterBinding {
    public final Spinner spinnerPayment;
    public final CustomEditText ceName, ceEmail, ceMobile, ceCity, ceState, ceCountry, cePass, ceRepass;
    public final Button cirRegisterButton;

    public ActivityRegisterBinding(View root) {
        spinnerPayment = root.findViewById(R.id.spinnerPayment);
        ceName = root.findViewById(R.id.ceName);
        ceEmail = root.findViewById(R.id.ceEmail);
        ceMobile = root.findViewById(R.id.ceMobile);
        ceCity = root.findViewById(R.id.ceCity);
        ceState = root.findViewById(R.id.ceState);
        ceCountry = root.findViewById(R.id.ceCountry);
        cePass = root.findViewById(R.id.cePass);
        ceRepass = root.findViewById(R.id.ceRepass);
        cirRegisterButton = root.findViewById(R.id.cirRegisterButton);
    }
}
