/*
 * Checks the typed email and password against the ones saved in Preference and, on a match, opens
 * MainActivity and finishes itself; otherwise it shows a toast explaining why. onCreate binds the
 * layout and hooks the login button to login. login reads both fields at click time, so the check
 * always uses the current text.
 */
package com.example.referralapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.example.referralapp.R;
import com.example.referralapp.databinding.ActivityLoginBinding;
import com.example.referralapp.utils.Preference;

public class LoginActivity extends AppCompatActivity {
    /**
     * Package-private so tests can reach the form views; it is set in onCreate and is null before
     * that.
     */
    ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        binding.cirLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String email = binding.ceEmail.getText().toString();
        String password = binding.cePass.getText().toString();
        // Checks run in order: empty email, then empty password, then the match. So ("", "x")
        // reports the email, and ("a", "") reports the password.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(LoginActivity.this, "Email Id should not be empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(LoginActivity.this, "Password should not be empty", Toast.LENGTH_SHORT).show();
        } else if (email.equals(Preference.getString(Preference.EMAIL, null)) && password.equals(Preference.getString(Preference.PASSWORD, null))) {
            Intent in = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(in);
            overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
            // Finishing removes the login screen, so Back from MainActivity does not return to it.
            finish();
        } else {
            Toast.makeText(LoginActivity.this, "Invalid Email Id or Password", Toast.LENGTH_SHORT).show();
        }
    }
}
