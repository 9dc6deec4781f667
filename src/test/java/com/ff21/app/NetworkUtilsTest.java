/*
 * Calls the static NetworkUtils helpers directly, with no screen involved; the Robolectric runner
 * is needed only for the application Context the date formatters take. The tests also pin the
 * fallbacks: out-of-range or unrecognised month input comes back unchanged, a date not in the
 * server format formats to an empty string, and a date-time without a time part is returned as
 * given.
 */
package com.ff21.app;

import android.content.Context;

import com.ff21.app.util.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The conversions and checks the screens rest on: server months and dates to what the user sees, and back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void monthNumbersAndNamesConvertBothWays() {
        assertEquals("January", NetworkUtils.getMonthName("01"));
        assertEquals("March", NetworkUtils.getMonthName("3"));
        assertEquals("December", NetworkUtils.getMonthName("12"));
        // getMonthName accepts "3" as well as "03", but getMonthNumber always answers two digits,
        // which is why the round trip formats m with %02d.
        for (int m = 1; m <= 12; m++) {
            String number = String.format("%02d", m);
            assertEquals(number, NetworkUtils.getMonthNumber(NetworkUtils.getMonthName(number)));
        }
        // Name lookup ignores case: lower-case "september" still gives "09".
        assertEquals("09", NetworkUtils.getMonthNumber("september"));
        // Out-of-range numbers and unknown names are returned unchanged rather than throwing; "0"
        // and "13" both come back as given.
        assertEquals("13", NetworkUtils.getMonthName("13"));
        assertEquals("0", NetworkUtils.getMonthName("0"));
        assertEquals("Sept", NetworkUtils.getMonthName("Sept"));
        assertEquals("Sept", NetworkUtils.getMonthNumber("Sept"));
    }

    @Test
    public void serverDatesAndDateTimesShowInDisplayFormatOrFallBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("05/12/2026", NetworkUtils.formatDate(context, "2026-12-05"));
        // Input not in year-month-day order formats to an empty string, while formatDateTime below
        // returns input with no time part unchanged; the two helpers fall back differently.
        assertEquals("", NetworkUtils.formatDate(context, "05/12/2026"));
        // The 24-hour "18:30" becomes the 12-hour "06:30 PM", and the next case shows hour 00
        // displayed as 12 AM.
        assertEquals("10/12/2026 06:30 PM", NetworkUtils.formatDateTime(context, "2026-12-10 18:30:00"));
        assertEquals("01/09/2026 12:05 AM", NetworkUtils.formatDateTime(context, "2026-09-01 00:05:00"));
        assertEquals("2026-12-10", NetworkUtils.formatDateTime(context, "2026-12-10"));
    }

    @Test
    public void userNamesAndEmailsAreChecked() {
        // Names must be non-empty and free of whitespace; null is rejected with false rather than
        // an exception.
        assertTrue(NetworkUtils.isValidUserName("guest1"));
        assertFalse(NetworkUtils.isValidUserName("guest 1"));
        assertFalse(NetworkUtils.isValidUserName(" "));
        assertFalse(NetworkUtils.isValidUserName(""));
        assertFalse(NetworkUtils.isValidUserName(null));
        // An email needs text on both sides of the @ and no space.
        assertTrue(NetworkUtils.isValidEmail("asha@example.com"));
        assertFalse(NetworkUtils.isValidEmail("asha@"));
        assertFalse(NetworkUtils.isValidEmail("asha example.com"));
        assertFalse(NetworkUtils.isValidEmail(""));
    }
}
