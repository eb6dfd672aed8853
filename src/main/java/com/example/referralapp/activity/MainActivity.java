/*
 * Shows the referral code saved in Preference, or an empty text when getString falls back to its
 * default. The code is read once in onCreate, so one saved later appears only when the activity is
 * created again.
 */
package com.example.referralapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.example.referralapp.R;
import com.example.referralapp.databinding.ActivityMainBinding;
import com.example.referralapp.utils.Preference;

public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.tvReferralCode.setText(Preference.getString(Preference.REFERRAL_CODE, ""));
    }
}
