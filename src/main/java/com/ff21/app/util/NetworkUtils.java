/*
 * Static helpers with no state beyond the constant month table. getMonthName and getMonthNumber
 * both index that table, so for valid input they are inverses: "3" gives "March" and "March" gives
 * "03".
 */
package com.ff21.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import com.ff21.app.R;
import com.ff21.app.ui.BadgeDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers shared by the screens: network check, input checks, badge drawing and the
 * conversion of server dates and months for display.
 */
public class NetworkUtils {

    /**
     * Index 0 is January and month numbers are one-based, hence the -1 and +1 in the two
     * converters.
     */
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Draws the count into the icon's badge layer, reusing the BadgeDrawable already there.
     */
    public static void setNotificationBadge(Context context, LayerDrawable icon, String count) {
        BadgeDrawable badge;
        // Reusing the badge already in the layer avoids a new drawable each time the menu is
        // rebuilt; any other drawable in that layer is replaced.
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setText(count);
        // mutate() gives this icon its own drawable state, so changing its badge layer leaves
        // other drawables loaded from the same resource alone.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Non-blank and without any whitespace.
    public static boolean isValidUserName(String userName) {
        return userName != null && userName.matches("\\S+");
    }

    public static String toSafeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * "1" or "01" gives "January". Anything else is returned unchanged.
     */
    public static String getMonthName(String month) {
        try {
            // Trace: " 03" trims to "03", parses to 3 and reads MONTHS[2], "March". "13" and "0"
            // index out of range, "May" fails to parse, and null fails on trim; the
            // RuntimeException catch returns each of these as given.
            return MONTHS[Integer.parseInt(month.trim()) - 1];
        } catch (RuntimeException e) {
            return month;
        }
    }

    /**
     * "January" gives "01", the two-digit month the server sends and takes. Anything else is
     * returned unchanged.
     */
    public static String getMonthNumber(String monthName) {
        for (int i = 0; i < MONTHS.length; i++) {
            if (MONTHS[i].equalsIgnoreCase(monthName)) {
                // "march" matches index 2 and formats as "03".
                return String.format("%02d", i + 1);
            }
        }
        return monthName;
    }

    /**
     * Turns yyyy-MM-dd text into dd/MM/yyyy text and returns "" when parsing fails.
     */
    public static String formatDate(Context context, String date) {
        String formatted = "";
        try {
            // SimpleDateFormat is lenient by default, so "2021-13-01" rolls over to "01/01/2022"
            // instead of failing; only text that does not fit the pattern reaches the catch.
            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            formatted = new SimpleDateFormat("dd/MM/yyyy").format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * Turns yyyy-MM-dd HH:mm:ss text into dd/MM/yyyy hh:mm a text and returns the input when
     * parsing fails.
     */
    public static String formatDateTime(Context context, String dateTime) {
        try {
            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
            // "2021-03-05 14:30:00" gives "05/03/2021 02:30 PM"; the AM/PM marker follows the
            // default locale.
            return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(parsedDate);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
