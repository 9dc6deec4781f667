/*
 * Text view that sets the Lato-Regular font from the shared font cache in both constructors, for
 * views built in code and views inflated from layouts.
 */
package com.ff21.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

// Use for Lato-Regular.ttf
public class LatoTextView extends AppCompatTextView {
    public LatoTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public LatoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface typeface = FontCache.getTypeface("Lato-Regular.ttf", context);
        setTypeface(typeface);
    }
}
