/*
 * Text view set to the Lato-Italic font through the shared cache. Only the constructor that takes
 * attributes exists, which is the one layout inflation uses.
 */
package com.ff21.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoItalicTextView extends AppCompatTextView {

    public LatoItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface typeface = FontCache.getTypeface("Lato-Italic.ttf", context);
        setTypeface(typeface);
    }
}
