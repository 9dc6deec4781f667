/*
 * Loads each typeface from the assets fonts folder once per file name and keeps it in a static
 * map. A failed load returns null and is not cached, so the next request tries again.
 */
package com.ff21.app.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

class FontCache {

    private static HashMap<String, Typeface> cache = new HashMap<>();

    static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = cache.get(fontname);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontname);
            } catch (Exception e) {
                return null;
            }
            cache.put(fontname, typeface);
        }
        return typeface;
    }
}
