/*
 * Draws a count badge near the top-right of the drawable's bounds: a white disc, a yellow disc
 * over it, and blue centred text. setText stores the text, hides the badge for "0" and asks for a
 * redraw. draw works out size and centre from the current bounds on every call.
 */
package com.ff21.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.ff21.app.R;

/**
 * Circular badge showing a count; counts longer than two characters are drawn as "99+".
 * <br/>Hidden while the count is "0".
 */
public class BadgeDrawable extends Drawable {
    private Paint backgroundPaint, textPaint, borderPaint;

    private Rect textBounds = new Rect();

    /**
     * Text starts empty and visible starts false, so nothing is drawn until setText is called.
     * Text must not be null, because setText calls equalsIgnoreCase on it.
     */
    private String text = "";

    private boolean visible;

    public BadgeDrawable(Context context) {

        float textSize = context.getResources().getDimension(R.dimen.badge_text_size);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#ffd325"));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context.getApplicationContext(),R.color.white));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.BLUE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Alpha and colour filters have no effect on how this badge is drawn.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setText(String text) {
        this.text = text;
        visible = !text.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.
        
        float radius = ((Math.max(width, height) / 2)) / 2;
        // Example with 48 by 48 bounds: radius is 48 / 2 / 2 = 12, centerX is 48 - 12 - 1 + 5 =
        // 40, and centerY is 12 - 5 = 7.
        float centerX = (width - radius - 1) + 5;
        float centerY = radius - 5;

        // With radius 12 and up to two characters, the white ring is (int)(19.5) = 19 and the fill
        // is 17. Longer text gets 20 and 18, a wider disc for "99+".
        if (text.length() <= 2)
            // Draw badge border.
            canvas.drawCircle(centerX, centerY, (int) (radius + 7.5), borderPaint);
        else
            canvas.drawCircle(centerX, centerY, (int) (radius + 8.5), borderPaint);

        if (text.length() <= 2)
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), backgroundPaint);
        else
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), backgroundPaint);

        // Draw badge count text inside the circle.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // Half the measured text height is added to the centre for the baseline, so the glyphs sit
        // roughly centred vertically.
        float textY = centerY + (textHeight / 2f);
        if (text.length() > 2)
            canvas.drawText("99+", centerX, textY, textPaint);
        else
            canvas.drawText(text, centerX, textY, textPaint);
    }
}
