/*
 * Stores app-wide string settings in a private preferences file named Demo, keyed by the constants
 * below. onCreate opens that file and a shared editor into static fields, so getString and
 * putString work only after onCreate has run.
 */
package com.example.referralapp.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class Preference extends Application {

    public static final String REFERRAL_CODE ="referral_code" ;
    public static final String PAYMENT_METHOD ="payment_method" ;
    public static final String PHONE ="phone_number" ;
    public static final String EMAIL ="email_address" ;
    public static final String NAME ="first_name" ;
    public static final String PASSWORD ="password" ;
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    private static SharedPreferences sharedpreferences;
    private static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedpreferences = getSharedPreferences("Demo", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

    }
    public static String getString(String key,String defvalue){

        // Returns defvalue when the key has never been stored.
        return  sharedpreferences.getString(key,defvalue);
    }
    public static void putString(String key,String value){
        // commit writes synchronously, so the value is saved once this call returns.
        editor.putString(key,value).commit();
    }
}
