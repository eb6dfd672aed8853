/*
 * Looks up the referral-code text view by id in the given root, once, in the constructor; it stays
 * null if the layout has no such id.
 */
package com.example.referralapp.databinding;

import android.view.View;

import com.example.referralapp.R;
import com.example.referralapp.custom.CustomFontTextView;

/** The binding that data binding's compiler would make from layout/activity_main. */
public class ActivityMainBinding {
    public final CustomFontTextView tvReferralCode;

    public ActivityMainBinding(View root) {
        tvReferralCode = root.findViewById(R.id.tvReferralCode);
    }
}
