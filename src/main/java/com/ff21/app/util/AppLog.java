/*
 * Provides logging entry points whose bodies are empty, so calls to them write nothing.
 */
package com.ff21.app.util;

public class AppLog {

    private static String tag = "Brightline";

    // Logging is disabled.
    public static void logInfo(String message) {
    }

    public static void logError(String message) {
    }
}
