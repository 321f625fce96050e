/*
 * Stores and reads single values in a private SharedPreferences file chosen by name. setParam
 * picks the put method from the value's runtime type, and getParam picks the get method from the
 * default's type. A value must therefore be read back with a default of the same type it was
 * written with.
 */
package com.velrarex.tron_base.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in a named SharedPreferences file; the type of the default picks the getter.
 */
public class SpUtils {

    public static void setParam(String file, Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double, is stored as its toString text, and a null value is
            // passed to putString as null.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getParam right after sees the new value.
        editor.apply();
    }

    public static Object getParam(String file, Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default also falls through here, so the key is read as a string; a default of
        // another non-String type fails this cast.
        return sp.getString(key, (String) defaultValue);
    }
}
