/*
 * Stores and reads single values in a private SharedPreferences file named after the app's
 * package. It picks the typed setter or getter from the runtime class of the value or default, and
 * supports Integer, String, Boolean, Float and Long.
 */
package com.ff21.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static final String KEY_USER_ID = "userId";

    /**
     * A value of any other type, such as Double, matches no case, so apply commits an empty edit
     * and nothing is stored. A null value throws NullPointerException at getClass. apply writes to
     * disk asynchronously.
     */
    public static void savePreference(Context context, String key, Object object) {
        String packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String type = object.getClass().getSimpleName();
        switch (type) {
            case "Integer":
                editor.putInt(key, (Integer) object);
                break;

            case "String":
                editor.putString(key, (String) object);
                break;

            case "Boolean":
                editor.putBoolean(key, (Boolean) object);
                break;

            case "Float":
                editor.putFloat(key, (Float) object);
                break;

            case "Long":
                editor.putLong(key, (Long) object);
                break;
        }

        editor.apply();
    }

    /**
     * The default's class selects the getter, so it must match the stored type. For example,
     * reading a key saved as Integer with a Long default makes SharedPreferences throw
     * ClassCastException. An unsupported default type returns null, and a null default throws
     * NullPointerException.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        String packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        String type = defaultValue.getClass().getSimpleName();
        switch (type) {
            case "Integer":
                return sharedPreferences.getInt(key, (Integer) defaultValue);

            case "String":
                return sharedPreferences.getString(key, (String) defaultValue);

            case "Boolean":
                return sharedPreferences.getBoolean(key, (Boolean) defaultValue);

            case "Float":
                return sharedPreferences.getFloat(key, (Float) defaultValue);

            case "Long":
                return sharedPreferences.getLong(key, (Long) defaultValue);

            default:
                return null;
        }
    }

    /**
     * Removes every key in this file, including the one stored under KEY_USER_ID.
     */
    public static void clearPreferences(Context context) {
        String packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
