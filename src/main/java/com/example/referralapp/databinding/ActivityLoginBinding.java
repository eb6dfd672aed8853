/*
 * Holds the login form's two CustomEditText fields and its button, each looked up once by id in
 * the root view passed to the constructor. An id the layout lacks leaves that field null.
 */
package com.example.referralapp.databinding;

import android.view.View;
import android.widget.Button;

import com.example.referralapp.R;
import com.example.referralapp.custom.CustomEditText;

/** The binding that data binding's compiler would make from layout/activity_login. */
public class ActivityLoginBinding {
    public final CustomEditText ceEmail, cePass;
    public final Button cirLoginButton;

    public ActivityLoginBinding(View root) {
        ceEmail = root.findViewById(R.id.ceEmail);
        cePass = root.findViewById(R.id.cePass);
        cirLoginButton = root.findViewById(R.id.cirLoginButton);
    }
}
