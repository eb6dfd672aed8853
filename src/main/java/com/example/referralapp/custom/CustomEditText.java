/*
 * Edit text that sets its typeface from a custom fontName XML attribute when it is inflated. Both
 * constructors call applyCustomFont, which reads the attribute, picks a typeface and recycles the
 * TypedArray. Only a name equal to the font_sf_display_regular string gets the bundled asset font
 * from FontCache. Any other or missing name yields null, which setTypeface treats as the default
 * typeface.
 */
package com.example.referralapp.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.example.referralapp.R;

public class CustomEditText extends AppCompatEditText {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String fontName = ta.getString(R.styleable.CustomFontTextView_fontName);
        // textStyle is read from the android namespace and defaults to NORMAL when the attribute
        // is absent.
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);

        setTypeface(selectTypeface(context, fontName, textStyle));
        ta.recycle();
    }

    private Typeface selectTypeface(Context context, String fontName, int textStyle) {
        if (context.getString(R.string.font_sf_display_regular).equals(fontName)) {
            return FontCache.getTypeface("fonts/MyriadPro-Semibold.otf", context);
        }
        else {
            return null;
        }
    }
}
