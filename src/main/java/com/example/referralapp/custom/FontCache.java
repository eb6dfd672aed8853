/*
 * Keeps one Typeface per asset path in a static map, so each font file is loaded from assets only
 * once and then shared.
 */
package com.example.referralapp.custom;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    private static Map<String, Typeface> sCachedFonts = new HashMap<>();

    public static Typeface getTypeface(String font, Context context) {
        if (!sCachedFonts.containsKey(font)) {
            sCachedFonts.put(font, Typeface.createFromAsset(context.getAssets(), font));
        }

        return sCachedFonts.get(font);
    }
}
